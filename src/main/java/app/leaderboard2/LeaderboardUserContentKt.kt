/*
 * Draws one leaderboard row, laid out left to right in a rounded, green-tinted Row: an optional
 * rank, an avatar or initial, the display name, an optional goal streak and the formatted score.
 * LeaderboardUserContent picks the colours and decides what is visible from the user, then passes
 * the streak and score to the private UserStreak and UserScore helpers. The highlighted user gets
 * green text and is the only one whose streak responds to taps. If every row gets the same
 * scoreWidth, the scores line up in one right-aligned column.
 */
package app.leaderboard2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.R
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardUser
import si.garratia.impactwrap.streak.GoalStreak
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import app.components.CircularImageOrInitial

/**
 * Placeholder backgrounds are cycled by row index, so with three entries, index 4 gives 4 % 3 = 1,
 * the orange one.
 */
public val colors: List<Color> = listOf(
    ThemeColors.infoBlue,
    ThemeColors.warningOrange,
    ThemeColors.hintGray
)

/**
 * Renders a single row; index only chooses the placeholder colour, while ranking decides how the
 * score is formatted.
 */
@Composable
public fun LeaderboardUserContent(
    user: LeaderboardUser,
    ranking: LeaderboardRanking?,
    index: Int,
    onStreakClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    scoreWidth: Dp? = null
) {
    // The rank, the name and the score all share this text colour, so the whole row of the
    // highlighted user reads in green.
    val currentScore = if (user.isHighlight) ThemeColors.successGreen else ThemeColors.textSecondary

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeColors.accentGreen, RoundedCornerShape(6.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val rank = user.rank
        // Without a rank, the 32 dp rank cell is left out entirely, so the avatar starts at the
        // row's padded edge.
        if (rank != null) {
            Text(
                text = rank.toString(),
                modifier = Modifier.width(32.dp),
                style = ThemeTypography.body.copy(color = currentScore)
            )
        }
        // Empty image URLs are passed as null, so they are handled the same way as a missing
        // image.
        CircularImageOrInitial(
            user.imageUrl.takeIf { !it.isNullOrEmpty() },
            user.displayName,
            Modifier
                .size(24.dp)
                .background(
                    // Users without an image get a placeholder colour picked by their position
                    if (!user.imageUrl.isNullOrEmpty()) Color.Transparent else colors[index % colors.size]
                ),
            ThemeTypography.body,
        )
        // Weight 1f lets the name take all the space the fixed-size cells leave over; it wraps to
        // two lines and then ends in an ellipsis.
        Text(
            text = user.displayName,
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ThemeTypography.body.copy(color = currentScore)
        )

        // A streak of zero or less counts as no streak and hides the cell, and the tap handler is
        // passed only for the highlighted user.
        val streak = user.goalStreak?.takeIf { it.current > 0 }
        if (streak != null) {
            UserStreak(
                streak = streak,
                onStreakClick = if (user.isHighlight) onStreakClick else null,
                modifier = Modifier.padding(end = 32.dp),
            )
        }

        UserScore(
            ranking = ranking,
            user = user,
            scoreWidth = scoreWidth,
            textColor = currentScore
        )
    }
}

/**
 * Shows the score right-aligned; a null ranking is formatted as SCORE, and a null scoreWidth lets
 * the text take its own width.
 */
@Composable
private fun UserScore(
    ranking: LeaderboardRanking?,
    user: LeaderboardUser,
    scoreWidth: Dp?,
    textColor: Color,
) {
    val width = scoreWidth?.let { Modifier.width(it) } ?: Modifier
    val context = LocalContext.current
    Text(
        text = user.formatScore(ranking ?: LeaderboardRanking.SCORE, context),
        modifier = width,
        textAlign = TextAlign.End,
        style = ThemeTypography.body.copy(color = textColor)
    )
}

@Composable
private fun UserStreak(
    streak: GoalStreak,
    onStreakClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Clip, click and padding are added only when there is a handler, so a streak that can't be
    // tapped gets no touch area or extra padding.
    val boundedModifier = if (onStreakClick != null) {
        modifier
            .clip(CircleShape)
            .clickable { onStreakClick() }
            .padding(horizontal = 4.dp, vertical = 2.dp)
    } else {
        null
    }

    Row(modifier = boundedModifier ?: modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = streak.current.toString(),
            style = ThemeTypography.body
        )
        Image(
            painter = painterResource(R.drawable.ic_current_streak),
            contentDescription = "Streak status icon",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(20.dp)
        )
    }
}
