/*
 * Holds the workout feed state and refreshes it through a ResourceController.
 */
package app.workouts.injection

import androidx.lifecycle.ViewModel
import app.common.ChartState
import app.common.ResourceController
import kotlinx.coroutines.flow.MutableStateFlow
import repository.WorkoutsRepository
import si.garratia.impactwrap.home.data.model.HomeFeedItem

class WorkoutsViewModel(
    private val workoutsRepository: WorkoutsRepository,
    private val resources: ResourceController
) : ViewModel() {
    /**
     * Observers see this ChartStateLoaded value before loadWorkouts first runs.
     */
    val uiState: MutableStateFlow<ChartState<List<HomeFeedItem.Workout>>> = MutableStateFlow(ChartState.ChartStateLoaded())

    /**
     * Each call asks the repository for a new refreshFeed flow and gives it to collectFlow inside
     * the task tied to uiState.
     */
    fun loadWorkouts() {
        resources.launchResourceControlTask(uiState) {
            collectFlow(workoutsRepository.refreshFeed())
        }
    }
}
