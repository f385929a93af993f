/*
 * Reports whether a workout recording is under way and for which template.
 */
package app.workout5

import app.workout.text.TemplateMetaData

/** Whether a workout is being recorded right now, and which one (workout and pack ids). */
interface WorkoutServiceStatus {
    val templateMetaData: TemplateMetaData?

    fun isRunning(): Boolean
}
