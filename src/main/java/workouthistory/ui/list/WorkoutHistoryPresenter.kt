/*
 * Backs the workout history list screen: it loads workout summaries, wraps each emitted list in a
 * ChartState and exposes it to the screen as HistoryWorkoutListState through uiState. The source
 * depends on the screen key: a template id routes loads to WorkoutCache, and anything else goes to
 * the paged history repository. Start, resume and swipe refresh run loadSummary, which also saves
 * the first summary and gates the stream on user presence. Refresh and pagination keep the current
 * data, mark it as loading more and stream a paged reload. Both paths run as ResourceController
 * tasks that are handed mutableState.
 */
package workouthistory.ui.list

import app.common.ChartState
import app.common.HistoryLoadType
import app.common.ResourceController
import app.common.mapChartState
import app.flow.gateOnUserPresence
import app.navigation.history.HistoryWorkoutListScreenKey
import services.ViewModel as ScreenViewModel
import app.workouthistory.error.EmptyDataException
import app.workout4.WorkoutCache
import app.workout4.WorkoutHistoryRepository2
import app.workout4.getHistoryWorkouts
import app.workout4.WorkoutRepository
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class WorkoutHistoryPresenter(
    private val resources: ResourceController,
    private val workoutHistoryRepository: WorkoutHistoryRepository2,
    private val historyByTemplateRepository: WorkoutCache,
    private val historyCelebrationRepository: WorkoutRepository,
) : ScreenViewModel(resources.scope), HistoryWorkoutListViewModel {

    /**
     * Single source of screen state. It starts as an empty ChartStateLoaded, so refresh does
     * nothing until a load has set another state.
     */
    private val mutableState =
        MutableStateFlow<ChartState<List<WorkoutSummary>>>(ChartState.ChartStateLoaded())
    /**
     * Every state from mutableState is passed through mapChartState with SummaryItemMapper, so
     * collectors see HistoryWorkoutListState instead of the raw summary list.
     */
    override val uiState: Flow<ChartState<HistoryWorkoutListState>> =
        ItemStateFlow(mutableState)

    /**
     * When the key is a HistoryWorkoutListScreenKey with a workoutTemplateId, the template cache
     * is used and loadNextPage is ignored. A key of another type, or a null id, takes the paged
     * history path with both flags.
     */
    private suspend fun loadWorkouts(
        loadNextPage: Boolean,
        triggerViewStateChange: Boolean,
    ): Flow<List<WorkoutSummary>> {
        val screen = key
        val templateId = (screen as? HistoryWorkoutListScreenKey)?.workoutTemplateId

        return if (templateId != null) {
            historyByTemplateRepository.loadWorkoutSummary(
                triggerViewStateChange,
                templateId,
            )
        } else {
            workoutHistoryRepository.getHistoryWorkouts(
                triggerViewStateChange, loadNextPage
            )
        }
    }

    /**
     * Start and resume both run a full load, so coming back to the screen reloads the list.
     */
    override fun onStart() {
        loadSummary(true)
    }

    override fun onResume() {
        loadSummary(true)
    }

    /**
     * Waits for the first emitted list and saves its first summary to WorkoutRepository if the
     * list is non-empty. It then maps every list to a state and collects the presence-gated
     * stream. first() suspends until one list arrives and throws if the stream ends without
     * emitting.
     */
    private fun loadSummary(loadNextPage: Boolean) {
        resources.launchResourceControlTask(mutableState) {
            val flow = loadWorkouts(loadNextPage, false)
            flow.first()?.firstOrNull()?.let {
                historyCelebrationRepository.saveWorkout(it)
            }

            val gatedFlow = ListStateFlow(flow).gateOnUserPresence()
            collectFlow(gatedFlow)
        }
    }

    /**
     * Pagination goes through refresh, so it shares the ChartStateLoaded guard and always asks for
     * the next page.
     */
    override fun loadPagination() = refresh()

    override fun swipeRefresh() = loadSummary(true)

    /**
     * The template cache is cleared before the base class teardown runs.
     */
    override fun onCleared() {
        historyByTemplateRepository.clear()
        super.onCleared()
    }

    /**
     * Reloads with paging while keeping the current data. It returns at once while the state is
     * ChartStateLoaded.
     */
    override fun refresh() {
        if (mutableState.value is ChartState.ChartStateLoaded) {
            return
        }
        resources.launchResourceControlTask(mutableState) {
            // Marks the state as loading additional data, keeping the current data, before
            // the paged reload starts.
            emitValue(
                ChartState.ChartStateLoaded(
                    value.data,
                    loadType = HistoryLoadType.ADDITIONAL_DATA
                )
            )

            // Both flags are true here. loadSummary passes false for triggerViewStateChange and
            // also gates on user presence, which this path does not.
            collectFlow(RefreshStateFlow(loadWorkouts(true, true)))
        }
    }

    /**
     * Adapts a list stream into ChartState values by wrapping each downstream collector; only
     * loadSummary uses it.
     */
    private class ListStateFlow(
        private val flow: Flow<List<WorkoutSummary>>
    ) : Flow<ChartState<List<WorkoutSummary>>> {
        override suspend fun collect(collector: FlowCollector<ChartState<List<WorkoutSummary>>>) {
            val listStateCollector = ListStateCollector(collector)
            flow.collect(listStateCollector)
        }

        private class ListStateCollector(
            private val collector: FlowCollector<ChartState<List<WorkoutSummary>>>
        ) : FlowCollector<List<WorkoutSummary>> {
            override suspend fun emit(value: List<WorkoutSummary>) {
                // An empty list is reported as an EmptyDataException error, which the screen shows
                // as the no-workouts state.
                val state = if (value.isEmpty()) {
                    ChartState.ChartStateError(EmptyDataException())
                } else {
                    ChartState.ChartStateLoading(value)
                }
                collector.emit(state)
            }
        }
    }

    /**
     * The refresh path's counterpart to ListStateFlow. For example, a list of three summaries
     * becomes ChartStateLoading holding those three, and an empty list becomes ChartStateError.
     */
    private class RefreshStateFlow(
        private val flow: Flow<List<WorkoutSummary>>,
    ) : Flow<ChartState<List<WorkoutSummary>>> {
        override suspend fun collect(collector: FlowCollector<ChartState<List<WorkoutSummary>>>) {
            val listStateCollector = RefreshStateCollector(collector)
            flow.collect(listStateCollector)
        }

        private class RefreshStateCollector(
            private val collector: FlowCollector<ChartState<List<WorkoutSummary>>>
        ) : FlowCollector<List<WorkoutSummary>> {
            override suspend fun emit(value: List<WorkoutSummary>) {
                // Same mapping as ListStateCollector: an empty list becomes an EmptyDataException
                // error, anything else a loading state with the list.
                val state = if (value.isEmpty()) {
                    ChartState.ChartStateError(EmptyDataException())
                } else {
                    ChartState.ChartStateLoading(
                        value
                    )
                }
                collector.emit(state)
            }
        }
    }

    private class ItemStateFlow(
        private val flow: Flow<ChartState<List<WorkoutSummary>>>
    ) : Flow<ChartState<HistoryWorkoutListState>> {
        override suspend fun collect(collector: FlowCollector<ChartState<HistoryWorkoutListState>>) {
            // Wrap the flow collector with one that maps the emitted value to the item state
            flow.collect(ItemStateCollector(collector))
        }

        private class ItemStateCollector(
            private val collector: FlowCollector<ChartState<HistoryWorkoutListState>>
        ) : FlowCollector<ChartState<List<WorkoutSummary>>> {
            override suspend fun emit(value: ChartState<List<WorkoutSummary>>) {
                collector.emit(value.mapChartState(SummaryItemMapper))
            }
        }

    }

    /**
     * Wraps the summary list as it is in HistoryWorkoutListState.
     */
    private object SummaryItemMapper : (List<WorkoutSummary>) -> HistoryWorkoutListState {
        override fun invoke(items: List<WorkoutSummary>): HistoryWorkoutListState {
            return HistoryWorkoutListState(items)
        }
    }
}
