/*
 * Loads the user's gym sessions and leaderboard previews into two separate state flows for the
 * screen. Each load passes its flow to launchResourceControlTask and collects a repository flow.
 * Every ChartState that flow emits is reshaped on the IO dispatcher through mapChartState,
 * imported as apiCall. load() and refresh() both start both loads.
 */
package bridevan.list

import app.bags.BagApi
import app.common.ChartState
import app.common.ResourceController
import app.common.mapChartState as apiCall
import app.leaderboard2.LeaderboardRepository
import app.leaderboard2.LeaderboardPreview
import services.ViewModel as ScopedViewModel
import dispatch.core.withIO
import prisavio.toBrideVanData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardUser

internal class LeaderboardViewModel(
    private val resources: ResourceController,
    private val gymRepository: BagApi,
    private val leaderboardRepository: LeaderboardRepository,
) : ScopedViewModel(resources.scope), LeaderboardActions {
    /**
     * Starts as an argument-less ChartStateLoaded so collectors have a value before load() runs,
     * and the leaderboard flow below starts the same way.
     */
    private val gymSessions = MutableStateFlow<ChartState<GymSessionsState>>(ChartState.ChartStateLoaded())
    override val gymSessionsFlow: Flow<ChartState<GymSessionsState>> = gymSessions

    private val leaderboards = MutableStateFlow<ChartState<List<LeaderboardPreview>>>(ChartState.ChartStateLoaded())
    override val leaderboardsFlow: Flow<ChartState<List<LeaderboardPreview>>> = leaderboards

    // Keeps the highlighted user and their closest neighbours (three entries where the list allows)
    private fun List<LeaderboardUser>.trimAroundCurrentUser(): List<LeaderboardUser> {
        // Only the first highlighted entry counts, and if none is found the preview gets no
        // participants at all.
        val meIndex = indexOfFirst { it.isHighlight }
        if (meIndex == -1) {
            return listOf()
        }

        val hasScoreBelow = meIndex != lastIndex
        // A user at the bottom takes two entries above instead of one, and the start is clamped at
        // 0.
        val before = maxOf(0, meIndex - if (hasScoreBelow) 1 else 2)
        // A user at the top takes two entries below instead of one, and the end is clamped at
        // size. With 10 entries, index 0 gives 0..2, index 5 gives 4..6 and index 9 gives 7..9,
        // while a one-entry list gives just that entry.
        val after = minOf(size, meIndex + if (meIndex == 0) 3 else 2)

        return subList(before, after)
    }

    override fun load() {
        loadGymSessions(false)
        loadLeaderboards()
    }

    /**
     * This differs from load() only in passing true to refreshBags, and leaderboards are fetched
     * the same way either way.
     */
    override fun refresh() {
        loadGymSessions(true)
        loadLeaderboards()
    }

    private fun loadLeaderboards() {
        resources.launchResourceControlTask(leaderboards) {
            collectFlow(
                leaderboardRepository.getUserLeaderboards()
                    .map { leaderboardState ->
                        withIO {
                            // A leaderboard with no ranking is previewed as SCORE.
                            leaderboardState.apiCall {
                                it.map { leaderboard ->
                                    LeaderboardPreview(
                                        id = leaderboard.id,
                                        name = leaderboard.name,
                                        type = leaderboard.ranking ?: LeaderboardRanking.SCORE,
                                        participants = leaderboard.participants.trimAroundCurrentUser()
                                    )
                                }
                            }
                        }
                    }
            )
        }
    }

    private fun loadGymSessions(refresh: Boolean) {
        resources.launchResourceControlTask(gymSessions) {
            collectFlow(
                gymRepository.refreshBags(refresh).map { gymSessionsState ->
                    withIO {
                        gymSessionsState.apiCall { gymSessionsAndCurrentPrisaVio ->
                            val gymSessions = gymSessionsAndCurrentPrisaVio?.gymSessions?.map { it.toBrideVanData() }

                            // A day key is year*1000 plus dayOfYear, so year 2000, day 32 gives
                            // 2000032. Because groupBy and + keep insertion order, -1 comes first,
                            // followed by the days in the order the sessions arrive.
                            GymSessionsState(
                                currentGym = gymSessionsAndCurrentPrisaVio?.currentPrisaVio,
                                gymSessionsGrouped = if (gymSessions.isNullOrEmpty()) {
                                    // Null and empty stay distinct: a missing session list gives a
                                    // null map, and an empty list gives an empty map.
                                    if (gymSessions != null) {
                                        mapOf()
                                    } else {
                                        null
                                    }
                                } else {
                                    // The first session is kept apart under key -1, the rest are grouped by calendar date
                                    mapOf(
                                        -1 to listOf(gymSessions.first())
                                    ) + gymSessions.drop(1).groupBy {
                                        // The year is part of the key, so the same day of year in different years stays apart.
                                        it.localStartDate.year * 1000 + it.localStartDate.dayOfYear
                                    }
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}
