/*
 * Gives the gym sessions and leaderboard flows together with load and refresh, and maps the
 * screen's other names onto them through default methods. An implementer must supply only the two
 * flows, load and refresh. Overriding a default would change what that screen call does.
 */
package bridevan.list

import app.common.ChartState
import app.leaderboard2.LeaderboardPreview
import kotlinx.coroutines.flow.Flow

/**
 * What the gym sessions list holds: the sessions of the current gym and the user's leaderboard
 * previews, a first load and a forced reload. The screen reads them under its own names: the
 * sessions as playbackState, the leaderboards as errorState, pause on resume, close and
 * swipeRefresh to reload.
 */
interface GymSessionsActions {
    val gymSessionsFlow: Flow<ChartState<GymSessionsState>>

    val leaderboardsFlow: Flow<ChartState<List<LeaderboardPreview>>>

    fun load()

    fun refresh()

    fun playbackState(): Flow<ChartState<GymSessionsState>> = gymSessionsFlow

    fun errorState(): Flow<ChartState<List<LeaderboardPreview>>> = leaderboardsFlow

    fun pause() = load()

    fun close() = refresh()

    fun swipeRefresh() = refresh()
}
