/*
 * Renders workout statistics as a grid of three equal-width cells per row, each cell stacking an
 * icon, a value and a label. WorkoutIconsStats works out how many rows the list needs, walks every
 * row and column, and passes each filled cell's StatsHolder to ShowWorkoutIconStat. The value text
 * uses the colour the caller passes in, while the icon tint comes from each stat itself.
 */
package workouthistory.ui.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import app.res.DrawableIds
import theme.AppTheme
import app.workouts.extensions.StatsHolder

private val sampleStat = StatsHolder(DrawableIds.order, "Impact\nScore", "5,593", 0xff93cb1a.toInt(), 0, 0)

@Composable
private fun ShowWorkoutIconStat(stat: StatsHolder, color: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(bottom = 12.dp),
    ) {
        // A null tintColor maps to Color.Unspecified, so the icon keeps the painter's own colours;
        // otherwise the stored colour value becomes the tint.
        Icon(
            painter = painterResource(stat.iconRes),
            contentDescription = "Workout stat",
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.CenterHorizontally),
            tint = (stat.tintColor)?.let { Color(it) } ?: Color.Unspecified
        )
        Text(
            text = stat.value,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
            color = color,
            textAlign = TextAlign.Center,
            style = AppTheme.h4,
        )
        Text(
            text = stat.label,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = AppTheme.body2
        )
    }
}

// Lays the stats out in rows of three equally wide cells
@Composable
fun WorkoutIconsStats(
    stats: ImmutableList<StatsHolder>,
    color: Color,
    modifier: Modifier = Modifier,
) {
    val columns = 3
    // Ceiling division, so a partial last row still gets a row: 7 stats give (7 + 2) / 3 = 3 rows.
    val rows = ((stats.size + columns - 1) / columns)
    val enabled = stats.isNotEmpty()

    // An empty list emits nothing at all, not even the top spacer.
    if (!enabled)
        return

    Column(
        modifier = Modifier,
    ) {
        Spacer(modifier.size(30.dp))

        for (r in 0 until rows) {
            Row(modifier = Modifier.fillMaxWidth()) {
                for (c in 0 until columns) {
                    // Every row always holds three weighted boxes, so cells in a short last row
                    // keep the same width and position as the cells above.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Row-major index: with 7 stats, row 2 holds index 6 and leaves indexes 7
                        // and 8 as empty boxes.
                        val index = (r * columns) + c
                        if (index < stats.size) {
                            ShowWorkoutIconStat(stats[index], color)
                        }
                    }
                }
            }
        }
    }
}
