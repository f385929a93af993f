package app.workout4

import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * Edit that stores the workout's start time in the preferences.
 */
internal class StoreWorkoutEndTime(val summary: WorkoutSummary) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    /**
     * Writes utcStartDate as epoch milliseconds under workoutTimeKey.
     */
    override suspend fun invoke(editor: androidx.datastore.preferences.core.MutablePreferences) {
        editor.set(WorkoutPreferencesStore.workoutTimeKey, summary.utcStartDate.toEpochMilli())
    }
}
