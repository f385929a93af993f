package app.workout4

/**
 * Edit that removes all workout session keys from the preferences.
 */
internal object RemoveWorkoutKeys : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(editor: androidx.datastore.preferences.core.MutablePreferences) {
        // Removes both the flag and the time, so nothing from the session remains.
        editor.remove(WorkoutPreferencesStore.workoutFlagKey)
        editor.remove(WorkoutPreferencesStore.workoutTimeKey)
    }
}
