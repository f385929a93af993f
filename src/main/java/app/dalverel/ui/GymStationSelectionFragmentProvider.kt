/*
 * A Dagger provider for GymStationSelectionFragment. It follows the same pattern as the other
 * fragment providers: each get() resolves the view-model factory, error handler and analytics
 * Providers, then builds the fragment through newFragment.
 */
package app.dalverel.ui

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ui.gym.join.GymStationSelectionFragment
import viewmodel.ViewModelFactory

internal class GymStationSelectionFragmentProvider(
        private val viewModelFactory: Provider<ViewModelFactory>,
        private val errorHandler: Provider<ErrorHandler>,
        private val analytics: Provider<Analytics>
) : dagger.internal.Provider<GymStationSelectionFragment> {
    /**
     * No instance is kept, so each call returns a new fragment with freshly resolved dependencies.
     */
    override fun get(): GymStationSelectionFragment = newFragment(viewModelFactory.get(), errorHandler.get(), analytics.get())
    companion object {
        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, errorHandler: Provider<ErrorHandler>, analytics: Provider<Analytics>): GymStationSelectionFragmentProvider = GymStationSelectionFragmentProvider(viewModelFactory = viewModelFactory, errorHandler = errorHandler, analytics = analytics)
        // The arguments go to the fragment constructor in the same order they are declared here.
        fun newFragment(viewModelFactory: ViewModelFactory, errorHandler: ErrorHandler, analytics: Analytics): GymStationSelectionFragment = GymStationSelectionFragment(viewModelFactory, errorHandler, analytics)
    }
}
