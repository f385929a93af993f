/*
 * Shows the list screen's achievements in a grid that fills the available space and scrolls
 * vertically. The list arrives untyped, so only elements that are Achievement instances reach the
 * grid; anything else is dropped, and an empty result gives an empty grid.
 */
package achievementlist

import achievements.AchievementsGrid
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import si.garratia.impactwrap.achievements.module.Achievement

/** The achievements of the list screen as a scrolling two-column grid; a tap gives the id. */
@Composable
fun AchievementsList(
    achievements: ImmutableList<Any>,
    onAchievementClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scrolling is added after fillMaxSize, so the grid scrolls inside the full-size area given by
    // the caller's modifier.
    AchievementsGrid(
        achievements = achievements.filterIsInstance<Achievement>().toImmutableList(),
        onClick = onAchievementClick,
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    )
}
