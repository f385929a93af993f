/*
 * Supplies BagSetupConnectingFragment to Dagger. The instance holds three providers, and get()
 * reads all of them on each call. It then passes the view model factory, error handler and
 * analytics to newFragment in that order, which matches the fragment constructor.
 */
package app.bag

import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import dagger.internal.Factory
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupConnectingFragment
import javax.inject.Provider

class BagSetupConnectingFragmentFactory(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val errorHandler: Provider<ErrorHandler>,
    private val analytics: Provider<Analytics>
) : Factory<BagSetupConnectingFragment> {

    override fun get(): BagSetupConnectingFragment = newFragment(viewModelFactory.get(), errorHandler.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, errorHandler: Provider<ErrorHandler>, analytics: Provider<Analytics>): BagSetupConnectingFragmentFactory {
            return BagSetupConnectingFragmentFactory(viewModelFactory, errorHandler, analytics)
        }

        // Usable without providers when all three dependencies are already resolved; it builds a
        // new fragment on each call and keeps nothing between calls.
        fun newFragment(viewModelFactory: ViewModelFactory, errorHandler: ErrorHandler, analytics: Analytics): BagSetupConnectingFragment {
            return BagSetupConnectingFragment(viewModelFactory, errorHandler, analytics)
        }
    }

}
