/*
 * Reports whether the workout service is running and which template it holds, reading
 * WorkoutService's companion on every call and keeping no state of its own.
 */
package si.garratia.impactwrap.workout.recording;

import app.workout.text.TemplateMetaData;

import app.workout5.WorkoutServiceStatus;

public final class WorkoutRecordingStatus implements WorkoutServiceStatus {
  @Override
  public TemplateMetaData getTemplateMetaData() {
    return WorkoutService.Companion.getCurrentTemplate();
  }

  @Override
  public boolean isRunning() {
    return WorkoutService.Companion.isServiceRunning();
  }
}
