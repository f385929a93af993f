/*
 * Dagger-style factory for the legacy intro video fragment. It holds four providers and builds a
 * new fragment from them on each request.
 */
package app.recording.legacy

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import audio.focus.AudioFocusController
import dagger.internal.Factory
import javax.inject.Provider
import si.garratia.impactwrap.workout.recording.ui.legacy.IntroVideoFragment
import viewmodel.ViewModelFactory

/** Builds a new [IntroVideoFragment] on every get(), resolving the providers at that moment. */
class IntroVideoFragmentFactory(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<ErrorHandler>,
    private val analytics: Provider<Analytics>,
    private val audioFocusHandler: Provider<AudioFocusController>,
) : Factory<IntroVideoFragment> {
    /**
     * Arguments follow the constructor's order: view model factory, error handler, analytics, then
     * audio focus controller. Whether two fragments share a dependency depends only on what each
     * provider returns.
     */
    override fun get(): IntroVideoFragment =
        IntroVideoFragment(viewModelFactory.get(), userErrorHandler.get(), analytics.get(), audioFocusHandler.get())

    companion object {
        // create only stores the providers, so nothing is built until get().
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<ErrorHandler>,
            analytics: Provider<Analytics>,
            audioFocusHandler: Provider<AudioFocusController>,
        ): IntroVideoFragmentFactory = IntroVideoFragmentFactory(viewModelFactory, userErrorHandler, analytics, audioFocusHandler)
    }
}
