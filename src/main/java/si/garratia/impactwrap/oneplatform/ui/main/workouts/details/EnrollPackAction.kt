/*
 * Triggers pack enrollment on the workout activity as a no-argument callback.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class EnrollPackAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.enrollPack()
    }
}
