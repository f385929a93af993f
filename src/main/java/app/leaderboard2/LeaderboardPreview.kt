package app.leaderboard2

import si.garratia.impactwrap.api.model.data.LeaderboardRanking

/**
 * Preview info for a leaderboard.
 */
data class LeaderboardPreview(
    val id: String,
    val leaderboardName: String,
    val ranking: LeaderboardRanking,
    val users: List<si.garratia.impactwrap.api.model.data.LeaderboardUser>,
)
