package app.workout4

import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * Edit that stores the workout's start time in the preferences.
 */
internal class StoreWorkoutStartTime(val summary: WorkoutSummary) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    /**
     * Stores epoch milliseconds, for example 1970-01-01T00:00:01Z becomes 1000.
     */
    override suspend fun invoke(editor: androidx.datastore.preferences.core.MutablePreferences) {
        editor.set(WorkoutPreferencesStore.workoutTimeKey, summary.utcStartDate.toEpochMilli())
    }
}
