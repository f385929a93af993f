/*
 * Implements the workout details launcher by building intents for four destinations: workout info,
 * heart rate explanation, workout sharing and a training entry. Three methods pass their arguments
 * unchanged to the target activity's createIntent factory. The training method instead targets the
 * main activity, with an instruction to open a history workout details screen or to bring an
 * existing one to the top.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import android.content.Context
import android.content.Intent
import app.navigation.history.HistoryWorkoutDetailsKey
import launcher.WorkoutDetailsLauncher
import navigation.instructions.OpenScreenOrMoveToTop
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.ui.main.hr.HeartRateExplanationActivity
import si.garratia.impactwrap.oneplatform.ui.share.ShareWorkoutActivity
import si.garratia.impactwrap.workout.data.model.HeartRateData

class WorkoutNavigator : WorkoutDetailsLauncher {
    override fun createWorkoutIntent(
        context: Context,
        templateId: String,
        options: WorkoutDetailsLauncher.Options?
    ): Intent {
        return WorkoutInfoActivity.createIntent(context, templateId, options)
    }

    override fun createHeartRateIntent(context: Context, hrData: HeartRateData): Intent {
        return HeartRateExplanationActivity.createIntent(context, hrData)
    }

    override fun createShareWorkoutIntent(
        context: Context,
        workoutSummaryId: String,
        token: String?
    ): Intent {
        return ShareWorkoutActivity.createIntent(context, workoutSummaryId, token)
    }

    override fun createTrainingIntent(
        context: Context,
        workoutId: String,
        afterPurchasePackTemplateId: String?,
        showSharePrompt: Boolean,
        token: String?
    ): Intent {
        // The key's second argument is always false here, and the other four values come straight
        // from the parameters, in order.
        return MainActivityIntents.createTargetNavigationIntent(
            context, OpenScreenOrMoveToTop(
                HistoryWorkoutDetailsKey(
                    workoutId,
                    false,
                    afterPurchasePackTemplateId,
                    showSharePrompt,
                    token
                )
            )
        )
    }
}
