package pauseoverlay

import androidx.compose.runtime.Composable

/** The connection-issue card with its defaults, as the workout screen's composables name it. */
@Composable
fun ConnectingIssueDialog() = showConnectingIssueDialog()
