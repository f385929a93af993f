/*
 * Asks the workout activity to show its leave-session dialog when invoked.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class EndWorkoutAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.showLeaveSessionDialog()
    }
}
