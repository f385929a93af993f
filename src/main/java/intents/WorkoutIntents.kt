/*
 * Builds an explicit intent to launch the workout activity in this app's package, naming it by
 * class name and passing the workout ID and the optional pack ID and image as extras.
 */
package intents

import android.content.ComponentName
import android.content.Context
import android.content.Intent

object WorkoutIntents {
    fun createIntent(
        context: Context,
        workoutId: String,
        packId: String? = null,
        workoutImage: String? = null,
    ): Intent = Intent().apply {
        // A blank workout ID throws IllegalArgumentException before any extras are written.
        require(workoutId.isNotBlank()) {
            "Workout ID is blank"
        }
        component = ComponentName(
            context.packageName,
            "si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity",
        )
        putExtra(
            "ExtraWorkoutId",
            workoutId,
        )
        // A null pack ID or image is still stored under its key, as a null value.
        putExtra(
            "ExtraPackId",
            packId,
        )
        putExtra(
            "ExtraWorkoutImage",
            workoutImage,
        )
    }
}
