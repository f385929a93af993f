/*
 * Closes the workout details activity when invoked, exactly as BackFinishAction does.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class FinishAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
