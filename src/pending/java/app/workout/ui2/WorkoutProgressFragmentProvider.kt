package app.workout.ui2

import app.analytics.Analytics
import app.datetime.TimeProvider
import audio.focus.AudioFocusController
import mf.e_2
import si.garratia.impactwrap.workout.recording.ui.legacy.WorkoutProgressFragment
import viewmodel.ViewModelFactory
import zf.a_2

/**
 * The factory class for [WorkoutProgressFragment].
 */
class WorkoutProgressFragmentProvider(
    private val viewModelFactory: a_2<ViewModelFactory>,
    private val analytics: a_2<Analytics>,
    private val testBuild: a_2<Boolean>,
    private val audioFocusHandler: a_2<AudioFocusController>,
    private val timeProvider: a_2<TimeProvider>
) : e_2<WorkoutProgressFragment> {
    /**
     * Builds a new fragment on every call, resolving each provider at that moment rather than when
     * this factory was created.
     */
    override fun get(): WorkoutProgressFragment {
        return newInstance(
                    viewModelFactory.get(),
                    analytics.get(),
                    testBuild.get(),
                    audioFocusHandler.get()
            ).apply {
                // The constructor takes no time provider, so it is assigned after construction,
                // before the fragment is returned.
                FragmentInjections.attachTimeProvider(this, this@WorkoutProgressFragmentProvider.timeProvider.get())
            }
    }

    companion object {
        @JvmStatic
        fun create(
            viewModelFactory: a_2<ViewModelFactory>,
            analytics: a_2<Analytics>,
            testBuild: a_2<Boolean>,
            audioFocusHandler: a_2<AudioFocusController>,
            timeProvider: a_2<TimeProvider>
        ): WorkoutProgressFragmentProvider {
            // Keeps the providers unresolved; nothing is fetched from them until get() runs.
            return WorkoutProgressFragmentProvider(
                viewModelFactory,
                analytics,
                testBuild,
                audioFocusHandler,
                timeProvider
            )
        }

        /**
         * Returns a fragment with no time provider set; get() is what attaches one.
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
