/*
 * Dagger factory whose get() returns a live view over WorkoutService's companion state rather than
 * a snapshot.
 */
package app.recording

import app.workout.text.TemplateMetaData
import app.workout5.WorkoutServiceStatus
import dagger.internal.Factory
import si.garratia.impactwrap.workout.recording.WorkoutService

/**
 * Provides the [WorkoutServiceStatus]: whether the workout recording service runs, and the
 * template it records, read from the service's companion state at the time of each call.
 */
class CoroutineScopeProvider : Factory<WorkoutServiceStatus> {
    /**
     * Both members read the companion on every access, so a status object kept for a long time
     * still reflects the service as it is now.
     */
    override fun get(): WorkoutServiceStatus = object : WorkoutServiceStatus {
        override val templateMetaData: TemplateMetaData?
            get() = WorkoutService.currentTemplate

        override fun isRunning(): Boolean = WorkoutService.isServiceRunning
    }

    companion object {
        @JvmStatic
        fun create(): CoroutineScopeProvider = CoroutineScopeProvider()
    }
}
