/*
 * Starts the workout through the details activity when invoked as a callback.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class StartWorkoutAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.startWorkout()
    }
}
