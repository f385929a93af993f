package app.leaderboard2

/** The leaderboards of the signed-in user. */
typealias LeaderboardRepository = leaderboard.LeaderboardRepository
