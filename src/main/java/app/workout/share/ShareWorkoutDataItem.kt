/*
 * Holds what one share card needs: the summary, an optional background URL or drawable resource,
 * and the add-custom-image flag. create builds the plain summary card with the default share
 * background.
 */
package app.workout.share

import resources.Drawables
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

data class ShareWorkoutDataItem(
    val backgroundImage: String?,
    val backgroundImageRes: Int?,
    val summary: WorkoutSummary,
    val isAddCustomImage: Boolean
) {
    companion object {
        fun create(workoutSummary: WorkoutSummary, imageUrl: String?): ShareWorkoutDataItem {
            return ShareWorkoutDataItem(imageUrl, Drawables.defaultShareBackground, workoutSummary, false)
        }
    }
}
