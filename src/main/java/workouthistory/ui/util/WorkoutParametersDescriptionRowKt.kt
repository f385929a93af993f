/*
 * Shows a workout's rounds, time and pause in one horizontal row, each as an icon followed by its
 * text. Each pair appears only when its string is non-blank, so a description that has only rounds
 * and pause shows just those two pairs side by side. Icons and texts both use the colour passed in
 * by the caller.
 */
package workouthistory.ui.util

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resource.HistoryDrawableIds
import theme.AppTheme
import app.workout.chart2.TimingDescription

@Composable
fun WorkoutParametersDescriptionsRow(workoutParametersDescription: TimingDescription, color: Color, modifier: Modifier = Modifier) {
    // The caller's modifier gets 8dp of bottom padding, and children are centred vertically so
    // each icon lines up with its caption text.
    Row(
        modifier = modifier.padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // round
        if (!workoutParametersDescription.rounds.isBlank()) {
            // isBlank also counts whitespace-only strings as absent. The icon's 8dp end padding
            // separates it from its text, and the text's 16dp end padding separates this pair from
            // the next one.
            Icon(
                painter = painterResource(HistoryDrawableIds.roundIcon),
                contentDescription = "history round",
                tint = color,
                modifier = Modifier.padding(end = 8.dp),
            )
            Text(
                text = workoutParametersDescription.rounds,
                modifier = Modifier.padding(end = 16.dp),
                color = color,
                style = AppTheme.caption
            )
        }

        // time
        if (!workoutParametersDescription.time.isBlank()) {
            Icon(
                painter = painterResource(HistoryDrawableIds.timeIcon),
                contentDescription = "history time",
                tint = color,
                modifier = Modifier.padding(end = 8.dp),
            )
            Text(
                text = workoutParametersDescription.time,
                modifier = Modifier.padding(end = 16.dp),
                color = color,
                style = AppTheme.caption
            )
        }

        // pause
        if (!workoutParametersDescription.pause.isBlank()) {
            Icon(
                painter = painterResource(HistoryDrawableIds.pauseIcon),
                contentDescription = "history pause time",
                tint = color,
                modifier = Modifier.padding(end = 8.dp),
            )
            // The pause text, which is always last when shown, has no end padding because nothing
            // follows it in the row.
            Text(
                text = workoutParametersDescription.pause,
                color = color,
                style = AppTheme.caption
            )
        }
    }
}
