/*
 * Creates the intent for the workout recording service from the template and sensor data. create
 * only forwards to createIntent, so an implementation supplies just that one method.
 */
package app.workout5

import android.content.Context
import android.content.Intent
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData

/** Builds the intent that binds (and starts) the workout recording service. */
interface IntentFactory {
    fun createIntent(
        context: Context,
        templateMetaData: TemplateMetaData,
        sensorProperties: SensorProperties
    ): Intent

    fun create(
        context: Context,
        templateMetaData: TemplateMetaData,
        sensorProperties: SensorProperties
    ): Intent = createIntent(context, templateMetaData, sensorProperties)
}
