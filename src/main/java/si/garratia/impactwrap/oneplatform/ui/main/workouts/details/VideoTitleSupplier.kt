/*
 * Builds a video title from the workout name; a null name prints as the text null.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class VideoTitleSupplier constructor(
    private val workoutName: String?
) : () -> String {
    override fun invoke(): String {
        return "Video on workout $workoutName"
    }
}
