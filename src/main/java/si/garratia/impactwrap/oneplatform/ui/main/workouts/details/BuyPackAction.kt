/*
 * Starts the pack purchase on the workout activity when invoked.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class BuyPackAction constructor(
    private val activity: WorkoutInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.buyPack()
    }
}
