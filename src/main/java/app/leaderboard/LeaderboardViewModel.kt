/*
 * Loads one leaderboard for the screen key and publishes it through a state flow. onStart triggers
 * a non-forced load, and pull-to-refresh triggers a forced one. Each load runs in a task that the
 * resource controller starts against uiState. The task picks the data source from the key and
 * emits an error state when nothing is found. leaderboardState is the single flow the screen reads
 * through getUiState.
 */
package app.leaderboard

import app.common.ChartState
import app.common.ChartState.ChartStateError
import app.common.ChartState.ChartStateLoaded
import app.common.ChartState.ChartStateLoading
import app.common.ResourceController
import app.workout.WorkoutHistoryRepository
import repository.LeaderboardRepository
import si.garratia.impactwrap.api.model.data.Leaderboard
import services.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.keys.LeaderboardKey
import ui.leaderboard.ThrowableErrorState

class LeaderboardViewModel(
    private val workoutHistoryRepository: WorkoutHistoryRepository,
    private val leaderboardRepository: LeaderboardRepository,
    private val resources: ResourceController
) : ViewModel(resources.scope), ScreenView {

    /**
     * The initial state is a ChartStateLoaded built without a leaderboard; loadData below checks
     * its data to decide whether the first load should fetch.
     */
    private val leaderboardState = MutableStateFlow<ChartState<Leaderboard>>(ChartStateLoaded())

    override fun getUiState(): MutableStateFlow<ChartState<Leaderboard>> =
        leaderboardState

    override fun onStart() {
        super.onStart()
        // Starts a non-forced load task when the screen's scope registers it.
        setRefreshing(false)
    }

    override fun setRefreshing(refreshing: Boolean) {
        resources.launchResourceControlTask(uiState) {
            // The cast throws ClassCastException if the scope's key is not a LeaderboardKey.
            val key = key as LeaderboardKey
            val leaderboardId = key.leaderboardId
            val workoutId = key.workoutId
            val templateId = key.templateId
            // Example: loadIfEmpty true with no data gives true. With data present and refreshing
            // false it gives false, so the repository may serve what it already has. refreshing
            // true always forces a load.
            val loadData = (key.loadIfEmpty && uiState.value.data == null) || refreshing
            // A leaderboard id takes precedence over a workout id; with neither, the task throws
            // IllegalStateException naming the key.
            val leaderboard = when {
                // Get via leaderboard id
                leaderboardId != null -> leaderboardRepository.getLeaderboard(
                    leaderboardId,
                    loadData
                )
                // Get via workout
                workoutId != null -> workoutHistoryRepository
                    .updateHistory(workoutId, templateId, loadData)
                    .leaderboard
                else -> throw IllegalStateException("Leaderboard can not be loaded with $key")
            }

            // A missing leaderboard becomes a ThrowableErrorState error, which the screen shows as
            // a dialog that navigates back. A found one is emitted as a ChartStateLoading carrying
            // it.
            if (leaderboard == null) {
                emitValue(ChartStateError(ThrowableErrorState()))
            } else {
                emitValue(ChartStateLoading(leaderboard))
            }
        }
    }

}
