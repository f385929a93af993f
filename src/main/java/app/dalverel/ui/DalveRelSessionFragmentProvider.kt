/*
 * A Dagger provider for DalveRelSessionFragment. On each get() it resolves its three Providers and
 * hands the values to newFragment, which calls the fragment's constructor.
 */
package app.dalverel.ui

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionFragment
import viewmodel.ViewModelFactory

internal class DalveRelSessionFragmentProvider(
        private val viewModelFactory: Provider<ViewModelFactory>,
        private val errorHandler: Provider<ErrorHandler>,
        private val analytics: Provider<Analytics>
) : dagger.internal.Provider<DalveRelSessionFragment> {
    /**
     * Nothing is cached, so each call builds a new fragment and asks every Provider again.
     */
    override fun get(): DalveRelSessionFragment = newFragment(viewModelFactory.get(), errorHandler.get(), analytics.get())
    companion object {
        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, errorHandler: Provider<ErrorHandler>, analytics: Provider<Analytics>): DalveRelSessionFragmentProvider = DalveRelSessionFragmentProvider(viewModelFactory = viewModelFactory, errorHandler = errorHandler, analytics = analytics)
        // This helper is for callers that already hold resolved dependencies; it skips the
        // Provider layer.
        fun newFragment(viewModelFactory: ViewModelFactory, errorHandler: ErrorHandler, analytics: Analytics): DalveRelSessionFragment = DalveRelSessionFragment(viewModelFactory, errorHandler, analytics)
    }
}
