/*
 * Stores the video mute choice in the view model's flag, which ExpandedStateHandler reads as
 * muted.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import workout.details.WorkoutDetailsViewModel

class MuteVideoSetter constructor(
    private val viewModel: WorkoutDetailsViewModel
) : (Boolean) -> Unit {
    override fun invoke(muted: Boolean) {
        viewModel.setFlag(muted)
    }
}
