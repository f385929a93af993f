package garroza

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import theme.ThemeTypography as AppTypography

/**
 * Row showing the streak status icon and label, followed by the current and max streak values
 *
 * @param streak Values containing current streak count, max streak count, and status kind
 * @param modifier Modifier to be applied to the composable
 */
@Composable
fun Streak(
    streak: StreakItem,
    modifier: Modifier = Modifier
) {
    // remember has no key, so a later streak value keeps a collapsed label; only onTextLayout
    // below ever writes this, and only to false.
    val isExpanded = remember { mutableStateOf(true) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {

        Image(
            painter = painterResource(id = streak.status.icon()),
            contentDescription = "Streak status icon",
            modifier = Modifier.size(20.dp)
        )

        Text(
            text = if (isExpanded.value) {
                stringResource(id = streak.status.titleRes())
            } else {
                stringResource(id = streak.status.colorRes())
            },
            style = AppTypography.bodyText,
            modifier = Modifier.padding(start = 8.dp)
        )

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(id = R.string.streaks_current_value, streak.current),
            style = AppTypography.bodyText
        )

        // With one line and an ellipsis, a value too wide for the row sets hasVisualOverflow.
        // Collapsing the label recomposes the row and lays this text out again. The isExpanded
        // check keeps later layouts from writing the state again.
        Text(
            text = stringResource(id = R.string.streaks_max_value, streak.max),
            style = AppTypography.smallText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            // Switch to the alternative status label once the max value no longer fits
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                if (isExpanded.value && textLayoutResult.hasVisualOverflow) isExpanded.value = false
            }
        )
    }
}

@Composable
fun GarroZaItem(
    streak: StreakItem,
    modifier: Modifier = Modifier
) {
    // The padding is chained after the caller's modifier, so it sits inside any size or background
    // the caller sets.
    Column(
        modifier = modifier.padding(16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.streaks_title),
            style = AppTypography.headerText,
            textDecoration = TextDecoration.Underline
        )

        Streak(
            streak,
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}

/** The home feed's streak card: the title and the streak row ([GarroZaItem]). */
@Composable
fun StreakCard(streak: StreakItem, modifier: Modifier = Modifier) = GarroZaItem(streak, modifier)
