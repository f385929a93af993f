/*
 * Arranges a list of achievements into a two-column grid of preview items, using nested Column and
 * Row layouts, so every item is composed at once. Each grid cell is an equal-weight Box. Cells
 * past the end of the list stay empty, which keeps a lone final item in the left half. A sample
 * achievement with very long text fields is also defined here.
 */
package achievements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList
import si.garratia.impactwrap.achievements.module.Achievement
import si.garratia.impactwrap.achievements.module.AchievementData
import si.garratia.impactwrap.achievements.module.ProgressRate
import si.garratia.impactwrap.workout.data.model.Media

/**
 * Sample value: an earned achievement with one PNG badge, a very long name and description, a long
 * gym name and a progress rate of 0.6 with a percent statement.
 */
private val sampleAchievement = Achievement(
    data = AchievementData(
        availableToFranchises = false,
        badge = listOf(
            Media(
                mediaType = "image/png",
                width = 1200,
                height = 788,
                url = "https://media.istockphoto.com/id/1006291908/photo/red-boxing-glove.jpg?s=612x612&w=0&k=20&c=pILppSNtnTy2n7iZEyrBSyJjQZse2haBBD4a5zt1Gjk=",
                null,
                null,
            ),
        ),
        description = "Boxing is one of the world's oldest combat sports. It is held in a ring and two boxers (people who fight in boxing fights) wear padded gloves and try to hit one another.\n\nThere are a few different ways to win in boxing. One is by a way of a knockout, which is when a fighter is punched and falls to the ground and cannot get back up within ten seconds. Another way is by a technical knockout, which is when the fighter can not continue fighting thus the referee stops the fight. Technical knockout wins and losses are also knockout wins or losses for a boxer. Another possibility is winning on points, which a boxer gets by outboxing his or her opponent by hitting the opponent more often, harder, and more accurately. There are also draws in boxing. What in other sports are called \"tie\" in boxing it's called \"draw\". A referee can announce a technical draw due to an accidental cut or an accidental wound like a headbutt. Generally, it is considered a \"no contest\" (NC)-in which case, the fight is considered as not having taken place at all and not counting as a fight. However, after the fourth round, if the score cards for both fighters are equal, the fight could be called a draw. It is a way to defeat your enemy by brute physical force. Each round lasts 3 minutes for men, 2 minutes for women. ",
        earnedCount = 31,
        isEnabled = true,
        isSecret = false,
        name = "Boxing Boxing is one of the world's oldest combat sports. It is held in a ring and two boxers (people who fight in boxing fights) wear padded gloves and try to hit one another." +
                "Boxing is one of the world's oldest combat sports. It is held in a ring and two boxers (people who fight in boxing fights) wear padded gloves and try to hit one another.",
        type = "manual",
    ),
    gymId = "sampleTestGym",
    gymName = "Example Fitness Studio With A Very Long Display Name",
    earnedAtLocal = LocalDateTime.of(2001, 12, 3, 1, 1),
    hasEarned = true,
    id = "ach~sampleTestGym~M0cTCUjucczrvJW14CYM",
    progressRate = ProgressRate(
        progress = 0.6f,
        statement = "%",
    ),
)

/**
 * onClick is not called here; it is handed unchanged to each preview item together with that
 * item's id. The modifier applies only to the outer Column.
 */
@Composable
fun AchievementsGrid(
    achievements: ImmutableList<Achievement>,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Ceiling of size / 2: 5 achievements give (5 + 1) / 2 = 3 rows and 4 give 2. An empty list
    // gives 0 rows, so the Column stays empty.
    val rows = (achievements.size + 1) / 2

    Column(modifier = modifier) {
        repeat(rows) { row ->
            Row(Modifier.fillMaxWidth()) {
                // Both cells of a row are always composed, even when the second has no
                // achievement, so the two columns keep equal widths.
                repeat(2) { col ->
                    Box(Modifier.weight(1F), contentAlignment = Alignment.Center) {
                        // Row-major order: row 2, column 1 maps to index 5.
                        val index = row * 2 + col
                        // Only the right cell of the last row can fail this check, and only when
                        // the list has an odd size.
                        if (index < achievements.size) {
                            // Left cells pad 8dp at the end and right cells pad 8dp at the start,
                            // giving a 16dp gap between columns and none at the outer edges. Every
                            // row except the last gets 16dp below it.
                            Box(
                                modifier = Modifier.padding(
                                    start = if (col < 1) 0.dp else 8.dp,
                                    top = 0.dp,
                                    end = if (col < 1) 8.dp else 0.dp,
                                    bottom = if (row < rows - 1)16.dp else 0.dp
                                )
                            ) {
                                val item = achievements[index]
                                // Only the first badge's URL is used; with no badges the preview
                                // gets a null URL.
                                val imageUrl =
                                    item.data.badge.firstOrNull()?.url
                                AchievementPreviewItem(
                                    achievementId = item.id,
                                    title = item.data.name,
                                    imageUrl = imageUrl,
                                    hasEarned = item.hasEarned,
                                    onClick = onClick
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
