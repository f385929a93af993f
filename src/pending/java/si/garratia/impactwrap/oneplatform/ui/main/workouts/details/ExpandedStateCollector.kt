/*
 * Mirrors a resource flow onto the workout activity: the fullscreen loader shows only while
 * loading, success marks the details fullscreen and rebinds, and errors go to the error handler.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import android.view.View
import app.resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class ExpandedStateCollector constructor(
    private val activity: WorkoutInfoActivity
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        val binding = activity.binding
        binding.fullscreenLoader.visibility = if (value is Resource.Loading) View.VISIBLE else View.GONE
        if (value is Resource.Success) {
            // If the live data is empty, null is written back, but bindWorkout still runs.
            activity.workoutDetailsLiveData.value = activity.workoutDetailsLiveData.value?.copy(
                fullscreen = true
            )
            activity.bindWorkout(binding)
        } else if (value is Resource.Error) {
            activity.errorHandler.showException(activity, value.exception)
        }
    }
}
