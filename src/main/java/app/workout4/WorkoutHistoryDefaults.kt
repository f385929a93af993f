package app.workout4

import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/** [WorkoutHistoryRepository2.getHistoryAndUpdateCacheItem] with its default: refresh. */
suspend fun WorkoutHistoryRepository2.getHistoryAndUpdateCacheItem(workoutId: String): WorkoutSummary? =
    getHistoryAndUpdateCacheItem(workoutId, true)

/**
 * [WorkoutHistoryRepository2.getHistoryWorkouts] with its defaults: the history also goes to
 * Health Connect.
 */
suspend fun WorkoutHistoryRepository2.getHistoryWorkouts(
    fromStart: Boolean = false,
    forceRefresh: Boolean = false,
): Flow<List<WorkoutSummary>> = getHistoryWorkouts(fromStart, forceRefresh, true)
