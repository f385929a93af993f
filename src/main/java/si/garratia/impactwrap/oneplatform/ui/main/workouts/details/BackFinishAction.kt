/*
 * Closes the workout details activity when invoked as a callback.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class BackFinishAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
