package app.workout.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Displays either a timer progress bar, or step evaluation, depending on whether a timer is currently active
 *
 * @param timerProgress displays current progress of timer if timer is active
 * @param activeStep specifies the current active step of the workout if no timer is active
 * @param steps specifies the total number of steps in the workout and determines with progress bar should
 *          be used depending on number of steps
 * @param modifier extra modifiers used to style the progress bar
 */
@Composable
fun WorkoutProgressHandler(
    steps: Int,
    activeStep: Int,
    modifier: Modifier = Modifier,
    timerProgress: @Composable () -> Pair<Float, Boolean>?,
) {
    // Calling timerProgress here makes this function recompose whenever the timer state changes.
    val timerState = timerProgress()
    // If timer exists, display timer
    if (timerState == null) {
        // If no timer exists but there are more than 10 evaluations, display total progress
        if (steps > 10) {
            // The flag is always false in step mode, so the track keeps the accent colour.
            WorkoutProgressBar(
                modifier,
                progress = { activeStep.toFloat() / steps to false }
            )
        } else {
            // The active step is passed as a lambda so the value is read late.
            WorkoutStepsBar(
                steps,
                { activeStep },
                modifier,
            )
        }
    } else {
        // Shows the timer state from this composition. The lambda returns the value captured here.
        WorkoutProgressBar(
            modifier,
            progress = { timerState }
        )
    }
}
