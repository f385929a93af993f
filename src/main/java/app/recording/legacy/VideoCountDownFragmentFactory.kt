/*
 * Same provider pattern for VideoCountDownFragment with two providers: create stores them, and
 * each get() resolves both and builds a new fragment, so two calls never share an instance.
 */
package app.recording.legacy

import app.analytics.Analytics
import dagger.internal.Factory
import javax.inject.Provider
import si.garratia.impactwrap.workout.recording.ui.legacy.VideoCountDownFragment
import viewmodel.ViewModelFactory

/** Builds a new [VideoCountDownFragment] on every get(), resolving the providers at that moment. */
class VideoCountDownFragmentFactory(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val analytics: Provider<Analytics>,
) : Factory<VideoCountDownFragment> {
    override fun get(): VideoCountDownFragment = VideoCountDownFragment(viewModelFactory.get(), analytics.get())

    companion object {
        // Nothing is resolved until get() is called.
        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, analytics: Provider<Analytics>): VideoCountDownFragmentFactory =
            VideoCountDownFragmentFactory(viewModelFactory, analytics)
    }
}
