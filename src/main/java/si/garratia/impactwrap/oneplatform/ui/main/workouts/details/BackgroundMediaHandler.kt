/*
 * Forwards background media to the activity's view model, paired with the expand flag given
 * alongside it.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import si.garratia.impactwrap.workout.data.model.BackgroundMedia
import workout.details.MediaWithFlag

class BackgroundMediaHandler constructor(
    private val activity: WorkoutInfoActivity
) : (BackgroundMedia?, Boolean) -> Unit {
    override fun invoke(media: BackgroundMedia?, expand: Boolean) {
        // Null media is ignored and nothing is posted.
        if (media != null) {
            activity.viewModel.postMedia(MediaWithFlag(media, expand))
        }
    }
}
