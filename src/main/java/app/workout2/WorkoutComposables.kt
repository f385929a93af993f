/*
 * Keeps a composable lambda that only shows ConnectingIssueDialog, usable as a value.
 */
package app.workout2

import androidx.compose.runtime.Composable
import pauseoverlay.ConnectingIssueDialog

internal object WorkoutComposables {

    val composable: @Composable () -> Unit = {
        ConnectingIssueDialog()
    }
}
