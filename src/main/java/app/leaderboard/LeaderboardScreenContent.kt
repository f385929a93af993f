package app.leaderboard

import androidx.compose.runtime.Composable
import app.common.ChartState

/**
 * The leaderboard screen's content under the names the screen passes: a pull reloads, and a tap on
 * a streak opens the streak details.
 */
@Composable
internal fun showTopBarAndLeaderboardDisplay(
    loadingState: ChartState<*>?,
    onBackPressed: () -> Unit,
    onPullToRefresh: () -> Unit,
    navigateToStreak: () -> Unit,
) = TopBarAndLeaderboardDisplay(
    chartState = loadingState,
    onBackPressed = onBackPressed,
    onRefresh = onPullToRefresh,
    onAction = navigateToStreak,
)
