package app.leaderboard2

import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardUser

/** A preview of one leaderboard under the names the gym sessions list builds it with. */
fun LeaderboardPreview(
    id: String,
    name: String,
    type: LeaderboardRanking,
    participants: Collection<LeaderboardUser>,
): LeaderboardPreview = LeaderboardPreview(id = id, leaderboardName = name, ranking = type, users = participants.toList())
