/*
 * Supplies SelectBagFragment to Dagger. The error handler, view model factory and analytics
 * providers are held unresolved and read only when get() runs. They are then passed to
 * newFragment, which builds a new fragment on each call.
 */
package app.bag

import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import dagger.internal.Factory
import si.garratia.impactwrap.oneplatform.ui.bag.SelectBagFragment
import javax.inject.Provider

class SelectBagFragmentFactory(
    private val userErrorHandler: Provider<ErrorHandler>,
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val analytics: Provider<Analytics>
) : Factory<SelectBagFragment> {

    /**
     * Providers are read in the constructor's order: error handler first, then view model factory,
     * then analytics.
     */
    override fun get(): SelectBagFragment = newFragment(userErrorHandler.get(), viewModelFactory.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(userErrorHandler: Provider<ErrorHandler>, viewModelFactory: Provider<ViewModelFactory>, analytics: Provider<Analytics>): SelectBagFragmentFactory {
            return SelectBagFragmentFactory(userErrorHandler, viewModelFactory, analytics)
        }

        fun newFragment(userErrorHandler: ErrorHandler, viewModelFactory: ViewModelFactory, analytics: Analytics): SelectBagFragment {
            return SelectBagFragment(userErrorHandler, viewModelFactory, analytics)
        }
    }

}
