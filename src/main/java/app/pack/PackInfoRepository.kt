/*
 * Repository interface in which only getWorkout, saveWorkout and removeWorkout are abstract; every
 * other member forwards to one of these.
 */
package app.pack

import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem

/**
 * Workout details by workout id, cached on the device so that pack and session workouts open
 * (and start) without another request. The members below the three that a repository implements
 * are the names its callers use for them.
 */
interface PackInfoRepository {
    /** The cached item unless [reload] is set or nothing is cached; then it is fetched. */
    suspend fun getWorkout(workoutId: String, reload: Boolean): WorkoutInfoItem

    suspend fun saveWorkout(workoutId: String, workoutInfoItem: WorkoutInfoItem)

    suspend fun removeWorkout(workoutId: String)

    /**
     * Both read aliases pass reload = false, so they return the cached item when there is one and
     * fetch only otherwise.
     */
    suspend fun getWorkoutInfo(workoutId: String): WorkoutInfoItem = getWorkout(workoutId, false)

    suspend fun fetchWorkoutInfo(workoutId: String): WorkoutInfoItem = getWorkout(workoutId, false)

    /**
     * Passes reload through, so this is the only alias that can force a fetch.
     */
    suspend fun refreshWorkoutInfo(workoutId: String, reload: Boolean): WorkoutInfoItem =
        getWorkout(workoutId, reload)

    suspend fun saveWorkoutInfo(workoutId: String, workoutInfoItem: WorkoutInfoItem) =
        saveWorkout(workoutId, workoutInfoItem)

    suspend fun deleteWorkout(workoutId: String) = removeWorkout(workoutId)
}
