package app.workout4

/**
 * Edit that clears the workout session flag in the preferences.
 */
internal object ClearWorkoutFlag : suspend (l3.a_2) -> Unit {
    override suspend fun invoke(editor: l3.a_2) {
        // Writes false rather than removing the key, so the key stays present.
        editor.j(WorkoutPreferencesStore.workoutFlagKey, false)
    }
}
