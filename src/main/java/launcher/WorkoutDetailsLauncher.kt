/*
 * Declares four abstract intent builders for the workout screens; createIntent is a default that
 * forwards to createWorkoutIntent, passing its Params as the Options argument, which is the same
 * type. Params is Parcelable through Parcelize, so it can travel as an intent extra.
 */
package launcher

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import si.garratia.impactwrap.workout.data.model.HeartRateData

/**
 * Intents for the screens around a workout: its details (optionally as part of a pack), the
 * heart-rate explanation, sharing, and a finished training's history details.
 */
interface WorkoutDetailsLauncher {
    /** The pack a workout is opened from, with what the details screen shows about buying it. */
    @Parcelize
    data class Params(
        val packId: String,
        val packPrice: String?,
        val packIsFree: Boolean,
        val packIsBought: Boolean,
        val packIsEnrolled: Boolean,
    ) : Parcelable

    /**
     * Another name for Params, not a separate type, so a Params value is passed where Options is
     * asked for without conversion.
     */
    typealias Options = Params

    fun createWorkoutIntent(context: Context, templateId: String, navigateRoutes: Options?): Intent

    /** The workout details screen; [params] when the workout is opened from a pack. */
    fun createIntent(context: Context, workoutId: String, params: Params? = null): Intent =
        createWorkoutIntent(context, workoutId, params)

    fun createHeartRateIntent(context: Context, hrData: HeartRateData): Intent

    fun createShareWorkoutIntent(context: Context, workoutSummaryId: String, token: String?): Intent

    fun createTrainingIntent(
        context: Context,
        workoutId: String,
        afterPurchasePackTemplateId: String?,
        showSharePrompt: Boolean,
        token: String?,
    ): Intent
}
