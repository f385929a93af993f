package leaderboard

import app.common.ChartState
import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.api.model.data.Leaderboard

/** The leaderboards of the signed-in user. */
interface LeaderboardRepository {
    /** One leaderboard; [forceRefresh] loads it again instead of taking the cached one. */
    suspend fun getLeaderboard(id: String, forceRefresh: Boolean): Leaderboard

    /** The leaderboards the user ranks in, loaded again whenever the user's profile changes. */
    suspend fun getUserLeaderboards(): Flow<ChartState<List<Leaderboard>>>
}
