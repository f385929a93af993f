/*
 * Creates WorkoutProgressFragment instances for Dagger. Each get() calls all five Providers,
 * passes four of the values to the constructor through newInstance, and then sets the time
 * provider as a member through FragmentInjections. create only wraps the Providers into a factory,
 * so no dependency is resolved until get() runs.
 */
package app.workout.ui2

import app.analytics.Analytics
import app.datetime.TimeProvider
import audio.focus.AudioFocusController
import dagger.internal.Factory
import si.garratia.impactwrap.workout.recording.ui.legacy.WorkoutProgressFragment
import viewmodel.ViewModelFactory
import javax.inject.Provider

/**
 * The factory class for [WorkoutProgressFragment].
 */
class WorkoutProgressFragmentProvider(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val audioFocusHandler: Provider<AudioFocusController>,
    private val timeProvider: Provider<TimeProvider>
) : Factory<WorkoutProgressFragment> {
    override fun get(): WorkoutProgressFragment {
        return newInstance(
                    viewModelFactory.get(),
                    analytics.get(),
                    testBuild.get(),
                    audioFocusHandler.get()
            ).apply {
                // Inside apply the receiver is the fragment, so the qualified this is needed to
                // reach the factory's timeProvider instead of the fragment's own property.
                FragmentInjections.attachTimeProvider(this, this@WorkoutProgressFragmentProvider.timeProvider.get())
            }
    }

    companion object {
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            audioFocusHandler: Provider<AudioFocusController>,
            timeProvider: Provider<TimeProvider>
        ): WorkoutProgressFragmentProvider {
            return WorkoutProgressFragmentProvider(
                viewModelFactory,
                analytics,
                testBuild,
                audioFocusHandler,
                timeProvider
            )
        }

        /**
         * Only constructs the fragment and leaves its TimeProvider unset.
         */
        fun newInstance(
            viewModelFactory: ViewModelFactory,
            analytics: Analytics,
            testBuild: Boolean,
            audioFocusHandler: AudioFocusController
        ): WorkoutProgressFragment {
            return WorkoutProgressFragment(
                viewModelFactory,
                analytics,
                testBuild,
                audioFocusHandler,
            )
        }
    }
}
