/*
 * Keeps two values in a Preferences DataStore: epoch milliseconds under workoutTimeKey and a
 * boolean under workoutFlagKey. syncWorkout reads the stored time through getWorkouts. It writes
 * the time and raises the flag only when the summary's UTC start is later. isCelebrationPending
 * then returns the flag once and clears it. Every write goes through preferences.edit with one of
 * the edit objects, and getBags removes both keys.
 */
package app.workout4

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.datetime.TimeProvider
import kotlinx.coroutines.flow.first
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * Preferences of the current workout session: whether one is flagged and when it was recorded.
 * Each change is one of the edits beside this class.
 */
class WorkoutPreferencesStore(
    private val preferences: DataStore<Preferences>,
    private val timeProvider: TimeProvider,
) : WorkoutRepository, app.store.Resolver {
    /** Sign-out (the caches cleared then) forgets the workout seen and the celebration flag. */
    override suspend fun getBags() = removeWorkoutKeys()

    /** The time of the newest workout seen, null before any. */
    override suspend fun getWorkouts(): Any? = preferences.data.first()[workoutTimeKey]

    /** Remembers [workoutSummary] as the newest workout seen in the history. */
    override suspend fun saveWorkout(workoutSummary: WorkoutSummary): Any? = storeWorkoutStartTime(workoutSummary)

    /**
     * True when [workoutSummary] is newer than the newest workout seen: it is then remembered and a
     * celebration is flagged until [isCelebrationPending] reads it.
     */
    override suspend fun syncWorkout(workoutSummary: WorkoutSummary, items: List<*>): Any? {
        // A null here means no workout has been seen yet, so any summary passes the check below.
        val seen = getWorkouts() as Long?
        if (seen != null && workoutSummary.utcStartDate.toEpochMilli() <= seen) return false
        // Reached only for a strictly later start. With 1000 stored, a start of 1000 returned
        // false above while 1001 gets here, so the same workout synced twice flags only once.
        storeWorkoutEndTime(workoutSummary)
        preferences.edit { it[workoutFlagKey] = true }
        return true
    }

    /**
     * A missing flag reads as false. The clear runs after the read, so a second call returns false
     * until syncWorkout raises the flag again.
     */
    override suspend fun isCelebrationPending(): Any? =
        (preferences.data.first()[workoutFlagKey] == true).also { clearWorkoutFlag() }

    /**
     * preferences.edit applies the given transform as one atomic update of the store; the four
     * helpers differ only in the transform they pass.
     */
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
        /**
         * Compared with utcStartDate in epoch milliseconds; renaming either key string leaves the
         * values already stored unread.
         */
        val workoutTimeKey = longPreferencesKey("workout_time")
        val workoutFlagKey = booleanPreferencesKey("workout_flag")
    }
}
