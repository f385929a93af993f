/*
 * Assigns a TimeProvider to an existing WorkoutProgressFragment; the factory in this package calls
 * it right after constructing the fragment.
 */
package app.workout.ui2

import app.datetime.TimeProvider
import dagger.MembersInjector
import si.garratia.impactwrap.workout.recording.ui.legacy.WorkoutProgressFragment

/**
 * Members injector for [WorkoutProgressFragment].
 */
abstract class FragmentInjections : MembersInjector<WorkoutProgressFragment> {

    companion object {
        fun attachTimeProvider(instance: WorkoutProgressFragment, timeProvider: TimeProvider) {
            instance.timeProvider = timeProvider
        }
    }
}
