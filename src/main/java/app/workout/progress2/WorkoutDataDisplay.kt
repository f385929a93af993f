/*
 * Renders the live workout header as a centered column of title, workout name and subtitle, all
 * read from one WorkoutData snapshot. Title and Subtitle share the segment name and the exercise
 * timer. When isTimerActive is true, the timer moves up to the title and the segment name drops to
 * the subtitle line. Nothing is drawn while the round index is negative.
 */
package app.workout.progress2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.datetime.TimeProvider
import app.workout3.TimerMode
import app.workout3.WorkoutData
import app.workout3.isTimerActive
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
private fun Subtitle(workoutData: WorkoutData, timeProvider: TimeProvider) {
    // An explicit subtitle takes priority over every other case, so the name and timer logic below
    // runs only when it is null.
    val subtitle = workoutData.currentSegmentSubtitle
    when {
        subtitle != null ->
            Text(text = subtitle, color = ThemeColors.brandPrimaryLight, style = ThemeTypography.body)
        workoutData.currentSegmentName != null -> {
            val target = workoutData.currentSegmentName
            // With an active timer, Title shows the timer, so the segment name is repeated here
            // instead of being lost.
            if (isTimerActive(workoutData.exerciseTimer)) {
                Text(text = target!!, color = ThemeColors.brandPrimaryLight, style = ThemeTypography.body)
            } else if (workoutData.exerciseTimer !is TimerMode.Off) {
                ExerciseTimer(workoutData.exerciseTimer, workoutData.currentTimer(), timeProvider) { text, color ->
                    Text(text = text, color = color, style = ThemeTypography.body)
                }
            }
        }
        // Empty line keeps the layout height while a workout is loaded
        !workoutData.workoutId.isNullOrBlank() -> Text(text = "", style = ThemeTypography.body)
    }
}

@Composable
private fun Title(workoutData: WorkoutData, timeProvider: TimeProvider, isLarge: Boolean) {
    // The name is shown only while the timer is inactive. With no name, the timer is drawn
    // whatever its state.
    val title = workoutData.currentSegmentName
    if (title != null && !isTimerActive(workoutData.exerciseTimer)) {
        // isLarge only overrides the font size to 30.sp. Unspecified keeps the size that
        // ThemeTypography.title sets.
        Text(text = title, fontSize = if (isLarge) 30.sp else TextUnit.Unspecified,  style = ThemeTypography.title)
    } else {
        ExerciseTimer(workoutData.exerciseTimer, workoutData.currentTimer(), timeProvider) { text, color ->
            Text(text = text, color = color, fontSize = if (isLarge) 30.sp else TextUnit.Unspecified, style = ThemeTypography.title)
        }
    }
}

@Composable
fun WorkoutDataDisplay(workoutData: WorkoutData,timeProvider: TimeProvider,modifier: Modifier = Modifier,isLarge: Boolean = false) {
    // A negative round index means progress has not started, so the whole header is skipped rather
    // than drawn empty.
    if (workoutData.globalProgressRoundIndex < 0) return
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Title(workoutData, timeProvider, isLarge)
        WorkoutName(workoutData)
        Subtitle(workoutData, timeProvider)
    }
}

@Composable
private fun WorkoutName(workoutData: WorkoutData) {
    // A null name renders an empty line, which still takes the 8.dp bottom padding.
    Text(text = workoutData.workoutName ?: "", modifier = Modifier.padding(bottom = 8.dp), textAlign = TextAlign.Center, style = ThemeTypography.body)
}
