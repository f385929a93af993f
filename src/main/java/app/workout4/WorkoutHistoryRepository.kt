/*
 * Holds a paged list of workout summaries in a MutableStateFlow, filled from HistoryFunctions
 * through a continuation cursor kept between calls. The other methods edit that same list, and
 * clear also drops the cursor. Callers receive the flow itself, so later edits reach them.
 */
package app.workout4

import app.purchase.PackRepository
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.keys.PackScreenKey
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

class WorkoutHistoryRepository(private val historyFunctions: HistoryFunctions, private val packRepository: PackRepository) : WorkoutCache {
    private val _workouts = MutableStateFlow(emptyList<WorkoutSummary>())
    private var cursor: String? = null

    /**
     * A false refresh resets the list and cursor and fetches the first page, while a true refresh
     * appends the next page. For example, false loads page A with token "t1", and true then
     * fetches with "t1" and appends page B. After a null token, true returns the list without
     * fetching.
     */
    override suspend fun loadWorkoutSummary(refresh: Boolean, createdId: String): MutableStateFlow<List<WorkoutSummary>> {
        // Without a cursor there are no more items to load
        if (refresh && cursor == null) {
            return _workouts
        }

        if (!refresh) {
            cursor = null
            _workouts.value = emptyList()
        }

        val history = historyFunctions.getHistoryByTemplate(cursor, createdId)
        cursor = history.continuationToken
        _workouts.value = _workouts.value + history.workouts
        return _workouts
    }

    /**
     * Only entries with a matching id are replaced, and a summary that is not in the list is not
     * added.
     */
    override fun putWorkoutSummary(workout: WorkoutSummary) {
        _workouts.value = _workouts.value.map {
            if (it.id == workout.id) {
                workout
            } else {
                it
            }
        }
    }

    override fun getWorkoutSummary(workoutId: String): WorkoutSummary? {
        return _workouts.value.firstOrNull { it.id == workoutId }
    }

    override fun clear() {
        _workouts.value = emptyList()
        cursor = null
    }

    /**
     * The pack reload runs first, so if it throws, the workout stays in the list.
     */
    override suspend fun removeWorkoutSummary(workoutId: String, packId: String) {
        // Reload list from the backend
        packRepository.loadPackById(packId, true, PackScreenKey.PackDestination.PackList)

        // Remove current workout from list
        _workouts.value = _workouts.value.toMutableList().apply {
            removeIf { it.id == workoutId }
        }
    }
}
