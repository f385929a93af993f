/*
 * Loads the achievement list from the repository and exposes it as a flow of list states. Both
 * onResume and refresh call loadAchievements, which hands uiState to
 * resources.launchResourceControlTask; inside, each repository emission is wrapped in
 * ChartStateLoading, gated on user presence and collected with collectFlow.
 */
package achievements3

import app.common.ChartState
import app.common.HistoryLoadType
import app.common.ResourceController
import app.common.mapChartState
import app.flow.gateOnUserPresence
import services.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ti.AchievementsRepository

class AchievementsViewModel(
    private val resources: ResourceController,
    private val achievementsRepository: AchievementsRepository,
) : ViewModel(resources.scope), AchievementPreviewItem {
    private val uiState = MutableStateFlow<ChartState<List<AchievementModel>>>(
        ChartState.ChartStateLoaded(
            loadType = HistoryLoadType.ADDITIONAL_DATA
        )
    )

    /**
     * Re-wraps whatever list state uiState holds through mapChartState, so consumers see
     * AchievementsListState instead of the raw list.
     */
    override val achievements: Flow<ChartState<AchievementsListState>> = uiState.map { state ->
        state.mapChartState {
            AchievementsListState(achievements = it)
        }
    }

    override fun onResume() {
        super.onResume()
        loadAchievements(false)
    }

    override fun refresh() = loadAchievements(true)

    /**
     * reset goes straight to fetchAchievements: false on resume, true on refresh.
     */
    private fun loadAchievements(reset: Boolean) {
        resources.launchResourceControlTask(
            resource = uiState,
        ) {
            val flow = achievementsRepository.fetchAchievements(reset).let {
                flow {
                    it.collect {
                        emit(ChartState.ChartStateLoading(it))
                    }
                }.gateOnUserPresence()
            }

            collectFlow(flow)
        }
    }
}
