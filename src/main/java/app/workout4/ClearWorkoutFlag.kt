package app.workout4

/**
 * Edit that clears the workout session flag in the preferences.
 */
internal object ClearWorkoutFlag : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(editor: androidx.datastore.preferences.core.MutablePreferences) {
        // Writes false rather than removing the key, so the key stays present.
        editor.set(WorkoutPreferencesStore.workoutFlagKey, false)
    }
}
