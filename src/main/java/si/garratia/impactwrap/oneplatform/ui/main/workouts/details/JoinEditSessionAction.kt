/*
 * Launches the join-session flow on the workout activity when invoked as a callback.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class JoinEditSessionAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.launchJoinSession()
    }
}
