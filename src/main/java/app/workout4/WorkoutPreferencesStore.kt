package app.workout4

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.datetime.TimeProvider
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * Preferences of the current workout session: whether one is flagged and when it was recorded.
 * Each change is one of the edits beside this class.
 */
class WorkoutPreferencesStore(
    private val preferences: DataStore<Preferences>,
    private val timeProvider: TimeProvider,
) {
    suspend fun storeWorkoutStartTime(summary: WorkoutSummary) {
        preferences.edit(StoreWorkoutStartTime(summary))
    }

    suspend fun storeWorkoutEndTime(summary: WorkoutSummary) {
        preferences.edit(StoreWorkoutEndTime(summary))
    }

    suspend fun clearWorkoutFlag() {
        preferences.edit(ClearWorkoutFlag)
    }

    suspend fun removeWorkoutKeys() {
        preferences.edit(RemoveWorkoutKeys)
    }

    companion object {
        val workoutTimeKey = longPreferencesKey("workout_time")
        val workoutFlagKey = booleanPreferencesKey("workout_flag")
    }
}
