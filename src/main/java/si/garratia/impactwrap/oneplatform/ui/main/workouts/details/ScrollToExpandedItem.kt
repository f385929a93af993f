/*
 * Scrolls the workout activity to the exercise, passing the given speed through unchanged.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class ScrollToExpandedItem constructor(
    private val activity: WorkoutInfoActivity
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        activity.scrollToExercise(speed)
    }
}
