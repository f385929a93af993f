/*
 * Fetches the user's leaderboards from LeaderboardService, keeps only those with a ranking, and
 * holds the latest list in memory for lookups by id. getUserLeaderboards repeats the fetch each
 * time user info emits. On each fetch it first emits the cached list, then the fresh list, or an
 * error state that carries the cache. getLeaderboard reads from that cache unless a refresh is
 * forced.
 */
package app.leaderboard3

import app.common.ChartState
import app.common.ResourceControlException
import app.workouthistory.error.UnexpectedException as GenericResourceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import si.garratia.impactwrap.api.model.Leaderboards
import si.garratia.impactwrap.api.model.data.Leaderboard
import user.UserInfoRepository

class LeaderboardRepository(
    private val userRepository: UserInfoRepository,
    private val functions: LeaderboardService,
) : leaderboard.LeaderboardRepository {

    /**
     * Null until the first successful fetch; it is only overwritten on success, so a failed fetch
     * keeps the previous list.
     */
    private var cachedLeaderboards: List<Leaderboard>? = null

    override suspend fun getLeaderboard(id: String, forceRefresh: Boolean): Leaderboard {
        if (forceRefresh) {
            return functions.getUserLeaderboard(id)
        }
        // A null cache or a missing id falls through to a service request, and that result is not
        // added to the cache.
        return cachedLeaderboards?.find { it.id == id }
            ?: functions.getUserLeaderboard(id)
    }

    override suspend fun getUserLeaderboards(): Flow<ChartState<List<Leaderboard>>> {
        // transformLatest cancels a fetch still in progress when new user info arrives, so only
        // the latest one emits.
        return userRepository.observeUserInfo().transformLatest {
            // On the very first run this emits a Loaded state holding null.
            emit(ChartState.ChartStateLoaded(cachedLeaderboards))

            try {
                // Only leaderboards that have a ranking are kept
                val leaderboards = functions.getUserLeaderboards().leaderboards.filter {
                    it.ranking != null
                }
                cachedLeaderboards = leaderboards
                emit(ChartState.ChartStateLoading(leaderboards))
            } catch (exception: Exception) {
                // Exceptions of other types are wrapped in GenericResourceException, with the
                // original kept as its cause.
                val cte = exception as? ResourceControlException ?: GenericResourceException(cause = exception)
                emit(ChartState.ChartStateError(cte, cachedLeaderboards))
            }
        }
    }
}
