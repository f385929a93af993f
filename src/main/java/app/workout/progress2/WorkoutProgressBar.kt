/*
 * Draws a workout's progress as optional timer text above a segmented bar, which gets the segment
 * count, the current round index and a lambda computing timer progress from the latest workout
 * data.
 */
package app.workout.progress2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ThemeTypography
import app.workout.progress.WorkoutProgressHandler
import app.workout.progress.calculateTimerProgress
import app.workout3.WorkoutData
import app.workout3.isTimerActive
import app.datetime.TimeProvider

/**
 * Applied as the height of the progress bar below, not as padding.
 */
private val barPadding = 4.dp

@Composable
fun WorkoutProgressBar(
    workoutData: WorkoutData,
    timeProvider: TimeProvider,
    modifier: Modifier = Modifier,
    red: Boolean = false
) {
    // A negative round index draws nothing, not even the column.
    if (workoutData.globalProgressRoundIndex < 0) return

    Column(
        modifier = modifier
    ) {
        // Timer text shows only while the set timer is active; the red parameter only enlarges its
        // font to 21 sp, while its color comes from ExerciseTimer's own state.
        if (workoutData.setTimer.isTimerActive) {
            // Timer for the current exercise round
            ExerciseTimer(
                timer = workoutData.setTimer,
                primaryTimer = workoutData.currentTimer,
                timeProvider = timeProvider,
                text = { text: String, color: Color ->
                    Text(
                        text = text,
                        color = color,
                        fontSize = if (red) 21.sp else TextUnit.Unspecified,
                        style = ThemeTypography.timerTextStyle,
                    )
                }
            )
        }

        // rememberUpdatedState keeps the progress lambda reading the newest workoutData even if
        // the handler holds a lambda from an earlier composition.
        val workout by rememberUpdatedState(workoutData)

        WorkoutProgressHandler(
            workoutData.processedTemplate.totalNumSegments,
            workoutData.globalProgressRoundIndex,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .height(barPadding),
            timerProgress = { calculateTimerProgress(workout.currentTimer, workout.timerDurationSoFar, timeProvider, workout.processedTemplate.totalDuration) }
        )
    }
}
