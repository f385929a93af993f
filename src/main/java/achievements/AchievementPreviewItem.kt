/*
 * Adapts the grid tile's parameters to the shared AchievementItem composable, renaming title to
 * name and hasEarned to unlocked, while id, image url, click handler and modifier pass through
 * unchanged.
 */
package achievements

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.achievement.AchievementItem

/** One achievement tile of the grid; earned badges show in full colour. */
@Composable
fun AchievementPreviewItem(
    achievementId: String,
    title: String,
    imageUrl: String?,
    hasEarned: Boolean,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    AchievementItem(
        id = achievementId,
        name = title,
        imageUrl = imageUrl,
        unlocked = hasEarned,
        onClick = onClick,
        modifier = modifier,
    )
}
