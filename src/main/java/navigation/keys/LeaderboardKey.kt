package navigation.keys

import kotlinx.parcelize.Parcelize

/**
 * Opens a leaderboard, found by [leaderboardId] or else through the history of [workoutId]
 * (with its [templateId]); [loadIfEmpty] fetches it when nothing is loaded yet.
 */
@Parcelize
data class LeaderboardKey(
    val leaderboardId: String? = null,
    val workoutId: String? = null,
    val templateId: String? = null,
    val loadIfEmpty: Boolean = false,
) : ScreenKey()
