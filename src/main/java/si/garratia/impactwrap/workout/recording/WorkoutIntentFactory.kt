/*
 * Implements IntentFactory by handing the context, template metadata and sensor properties
 * straight to WorkoutService.createIntent and returning whatever Intent it builds.
 */
package si.garratia.impactwrap.workout.recording

import android.content.Context
import android.content.Intent
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import app.workout5.IntentFactory

class WorkoutIntentFactory : IntentFactory {
  override fun createIntent(
    context: Context,
    templateMetaData: TemplateMetaData,
    sensorProperties: SensorProperties
  ): Intent {
    return WorkoutService.createIntent(context, templateMetaData, sensorProperties)
  }
}
