/*
 * Wires a ReadyFragment for dependency injection: create stores three providers, and each get()
 * asks every provider for its current instance and passes them to the fragment's constructor in
 * the order view model factory, analytics, remote activity helper.
 */
package app.recording.legacy

import androidx.wear.remote.interactions.RemoteActivityHelper
import app.analytics.Analytics
import dagger.internal.Factory
import javax.inject.Provider
import si.garratia.impactwrap.workout.recording.ui.legacy.ReadyFragment
import viewmodel.ViewModelFactory

/** Builds a new [ReadyFragment] on every get(), resolving the providers at that moment. */
class ReadyFragmentFactory(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val analytics: Provider<Analytics>,
    private val remoteActivityHelper: Provider<RemoteActivityHelper>,
) : Factory<ReadyFragment> {
    override fun get(): ReadyFragment = ReadyFragment(viewModelFactory.get(), analytics.get(), remoteActivityHelper.get())

    companion object {
        // Static so Java callers reach it without the companion; it stores the providers and
        // resolves none of them.
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            analytics: Provider<Analytics>,
            remoteActivityHelper: Provider<RemoteActivityHelper>,
        ): ReadyFragmentFactory = ReadyFragmentFactory(viewModelFactory, analytics, remoteActivityHelper)
    }
}
