/*
 * Dagger-style factory for the legacy countdown fragment, which receives its view model factory
 * and analytics through providers.
 */
package app.recording.legacy

import app.analytics.Analytics
import dagger.internal.Factory
import javax.inject.Provider
import si.garratia.impactwrap.workout.recording.ui.legacy.CountDownFragment
import viewmodel.ViewModelFactory

/** Builds a new [CountDownFragment] on every get(), resolving the providers at that moment. */
class CountDownFragmentFactory(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val analytics: Provider<Analytics>,
) : Factory<CountDownFragment> {
    /**
     * Arguments follow CountDownFragment's constructor order: view model factory first, then
     * analytics.
     */
    override fun get(): CountDownFragment = CountDownFragment(viewModelFactory.get(), analytics.get())

    companion object {
        // create only wraps the providers and resolves nothing.
        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, analytics: Provider<Analytics>): CountDownFragmentFactory =
            CountDownFragmentFactory(viewModelFactory, analytics)
    }
}
