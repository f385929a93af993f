/*
 * Mirrors a resource flow onto the workout activity like ExpandedStateCollector, but on success it
 * also sets shouldExpand alongside fullscreen before rebinding.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import achievements.AchievementDetailsContent
import android.view.View
import app.resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class FullscreenStateCollector constructor(
    private val activity: WorkoutInfoActivity
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        val binding = activity.binding

        // Any state other than Loading hides the loader, including Success and Error.
        binding.fullscreenLoader.visibility = if (value is Resource.Loading) View.VISIBLE else View.GONE
        if (value is Resource.Success) {
            activity.workoutDetailsLiveData.value = activity.workoutDetailsLiveData.value?.copy(
                shouldExpand = true,
                fullscreen = true
            )
            activity.bindWorkout(binding)
        } else if (value is Resource.Error) {
            // Errors whose exception is an AchievementDetailsContent are dropped without a
            // message, and all others are shown.
            if (value.exception !is AchievementDetailsContent) {
                activity.errorHandler.showException(activity, value.exception)
            }
        }
    }
}
