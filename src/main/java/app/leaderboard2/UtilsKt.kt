/*
 * Turns a leaderboard user's score into text and measures how wide those texts get. formatScore
 * produces a duration string for DURATION rankings and an integer string for any other ranking.
 * getLongestScoreWidth runs formatScore over a list of users to find the widest result, measured
 * in the same body style that the row's score text uses.
 */
package app.leaderboard2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList as FeedTagList
import app.util.formatDuration
import app.util.formatInteger
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardUser
import theme.ThemeTypography

/**
 * A null score gives an empty string; for DURATION, the score is converted with toLong before it
 * is formatted.
 */
public fun LeaderboardUser.formatScore(ranking: LeaderboardRanking, context: Context): String {
    return score?.let {
        if (ranking == LeaderboardRanking.DURATION) formatDuration(it.toLong(), context)
        else it.formatInteger()
    }.orEmpty()
}

// Pixel width of the widest formatted score, converted to Dp
@Composable
public fun getLongestScoreWidth(ranking: LeaderboardRanking, users: FeedTagList<LeaderboardUser>): Dp {
    // The width starts at zero, so an empty list gives 0 dp; all measuring is done in pixels, and
    // the result is converted only once at the end.
    var longestWidth = 0
    val textMeasurer = rememberTextMeasurer()
    for (user in users) {
        val result = textMeasurer.measure(user.formatScore(ranking, LocalContext.current), ThemeTypography.body)
        if (longestWidth < result.size.width) {
            longestWidth = result.size.width
        }
    }
    return with(LocalDensity.current) { longestWidth.toDp() }
}
