package app.ranking

/** The leaderboards of the signed-in user. */
typealias LeaderboardRepository = leaderboard.LeaderboardRepository
