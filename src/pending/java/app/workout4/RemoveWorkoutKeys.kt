package app.workout4

/**
 * Edit that removes all workout session keys from the preferences.
 */
internal object RemoveWorkoutKeys : suspend (l3.a_2) -> Unit {
    override suspend fun invoke(editor: l3.a_2) {
        // Removes both the flag and the time, so nothing from the session remains.
        editor.i(WorkoutPreferencesStore.workoutFlagKey)
        editor.i(WorkoutPreferencesStore.workoutTimeKey)
    }
}
