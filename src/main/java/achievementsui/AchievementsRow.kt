/*
 * Lays out the given achievements in one full-width row, each in a box of equal weight with 16 dp
 * between boxes, so every tile gets the same width whatever the count. Each item's id, title,
 * image url (null when it has no image) and earned flag feed one preview tile, and all tiles share
 * the same click handler.
 */
package achievementsui

import achievements.AchievementPreviewItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import si.AchievementItem

/** The profile's latest achievements side by side in one row; a tap gives the achievement's id. */
@Composable
fun AchievementsRow(
    achievements: ImmutableList<AchievementItem>,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        achievements.forEach { item ->
            Box(Modifier.weight(1f)) {
                AchievementPreviewItem(
                    achievementId = item.id,
                    title = item.title,
                    imageUrl = item.image?.url,
                    hasEarned = item.hasEarned,
                    onClick = onClick,
                )
            }
        }
    }
}
