/*
 * Builds the intents that workout notifications open. One intent goes to the main screen with a
 * workout id and action, and one goes straight to a workout built from a processed template.
 */
package workout.nav

import android.content.Context
import android.content.Intent
import intents.WorkoutIntents
import app.notify.WorkoutNotificationController.IntentFactory
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise

class WorkoutIntentFactory internal constructor() : IntentFactory {
    /**
     * The final false argument is always passed, whatever the action.
     */
    override fun createActionIntent(context: Context, workoutId: String, action: String?): Intent {
        return MainActivityIntents.createWorkoutIntent(context, workoutId, action, false)
    }

    override fun createTemplateIntent(context: Context, workoutTemplate: ProcessedWorkoutTemplate): Intent {
        // A blank id is allowed only for an open-ended exercise, which gets a fixed free-workout
        // id; any other template without an id throws.
        var workoutId: String? = workoutTemplate.template.id
        if (workoutId.isNullOrBlank()) {
            if (workoutTemplate.template.isOpenEndedExercise()) {
                workoutId = "FREE_WORKOUT"
            } else {
                throw IllegalStateException("Cannot start workout without id")
            }
        }

        return WorkoutIntents.createIntent(context, workoutId)
    }
}
