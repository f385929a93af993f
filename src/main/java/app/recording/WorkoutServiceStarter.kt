/*
 * Dagger factory that returns a new WorkoutIntentFactory on every get(); create() also builds a
 * new starter each time.
 */
package app.recording

import app.workout5.IntentFactory
import dagger.internal.Factory
import si.garratia.impactwrap.workout.recording.WorkoutIntentFactory

/** Provides the factory of the intent that binds and starts the workout recording service. */
class WorkoutServiceStarter : Factory<IntentFactory> {
    override fun get(): IntentFactory = WorkoutIntentFactory()

    companion object {
        @JvmStatic
        fun create(): WorkoutServiceStarter = WorkoutServiceStarter()
    }
}
