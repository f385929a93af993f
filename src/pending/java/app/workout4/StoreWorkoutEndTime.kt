package app.workout4

import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * Edit that stores the workout's start time in the preferences.
 */
internal class StoreWorkoutEndTime(val summary: WorkoutSummary) : suspend (l3.a_2) -> Unit {
    /**
     * Writes utcStartDate as epoch milliseconds under workoutTimeKey.
     */
    override suspend fun invoke(editor: l3.a_2) {
        editor.j(WorkoutPreferencesStore.workoutTimeKey, summary.utcStartDate.toEpochMilli())
    }
}
