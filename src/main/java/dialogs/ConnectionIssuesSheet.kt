/*
 * Shows content pinned to the bottom centre of a full-size box, or nothing at all when hidden;
 * hiding it removes content from the composition, so its remembered state starts afresh when it is
 * shown again.
 */
package dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The connecting-issue sheet: its content at the bottom of the screen while visible. */
@Composable
fun ConnectionIssuesSheet(visible: Boolean, content: @Composable () -> Unit) {
    if (!visible) return
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        content()
    }
}
