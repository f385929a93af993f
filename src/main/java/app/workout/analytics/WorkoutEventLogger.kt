/*
 * Turns WorkoutData into an analytics Bundle and sends it to the wrapped Analytics; the Analytics
 * methods themselves only forward to that instance.
 */
package app.workout.analytics

import app.analytics.Analytics
import android.os.Bundle
import app.datetime.TimeProvider
import duration.DurationUtils
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise
import si.garratia.impactwrap.workout.data.model.templateDuration
import app.workout3.WorkoutData

class WorkoutEventLogger(
    private val regularAnalytics: Analytics,
    private val androidTimeProvider: TimeProvider
) : Analytics {
    fun logEvent(logEventType: String, workoutData: WorkoutData) {
        val bundle = Bundle()
        // Pack and template ids are added only when non-null, so missing ids leave the key out.
        workoutData.packId?.let { bundle.putString("pack_id", it) }
        workoutData.workoutId?.let { bundle.putString("template_id", it) }
        val template = workoutData.processedTemplate.template
        bundle.putString(
            "workout_type", if (template.isOpenEndedExercise()) "free" else template.type.jsonName
        )
        // Sensor flags are written only when true; false leaves the key absent.
        if (workoutData.isWasImpactSensorConnectedAtLeastOnce) {
            bundle.putBoolean("iw_sensor_connected", true)
        }
        if (workoutData.isWasHeartRateSensorConnectedAtLeastOnce) {
            bundle.putBoolean("hrm_connected", true)
        }
        val duration = DurationUtils.normalizeDuration(workoutData.totalTimerDuration)
        bundle.putLong("duration", duration)
        workoutData.workoutStartTime?.let {
            // Assumes workoutStartTime is in milliseconds on the same clock as currentMillis.
            bundle.putLong("elapsed_time", androidTimeProvider.currentMillis() - it)
        }
        // Share of the template's duration that was completed, in percent
        template.templateDuration()?.let { templateDuration ->
            val completedTime =
                (duration.toFloat() / DurationUtils.normalizeDuration(templateDuration) * 100f).toInt()
            bundle.putString("completed_time", "$completedTime%")
        }
        // Resolves to the Bundle overload below, which hands the bundle to regularAnalytics.
        logEvent(logEventType, bundle)
    }

    override fun trackEvent(eventName: String, vararg parameters: Pair<String, Any?>) {
        regularAnalytics.trackEvent(eventName, *parameters)
    }

    override fun logEvent(eventName: String, bundle: Bundle) {
        regularAnalytics.logEvent(eventName, bundle)
    }

    companion object
}
