/*
 * Reacts to expand changes by saving the flag unless the activity is restoring, then reapplying
 * any stored media.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

class ExpandedStateHandler constructor(
    private val activity: WorkoutInfoActivity
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        if (!activity.isRestoring) {
            activity.setExpandedFlag(expanded)
        }
        val mediaWithFlag = activity.viewModel.media.value
        if (mediaWithFlag != null) {
            // The first applyMedia argument is true only when expanded and the flag is not true,
            // so a null flag counts as not muted.
            val muted = activity.viewModel.flag.value == true
            activity.applyMedia(expanded && !muted, mediaWithFlag)
        }
    }
}
