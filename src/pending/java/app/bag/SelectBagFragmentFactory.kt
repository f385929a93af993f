package app.bag

import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import mf.e_2
import si.garratia.impactwrap.oneplatform.ui.bag.SelectBagFragment
import zf.a_2

class SelectBagFragmentFactory(
    private val userErrorHandler: a_2<ErrorHandler>,
    private val viewModelFactory: a_2<ViewModelFactory>,
    private val analytics: a_2<Analytics>
) : e_2<SelectBagFragment> {

    /**
     * Every call resolves all three dependencies and constructs a new fragment. The argument order
     * matches the SelectBagFragment constructor: error handler, then view-model factory, then
     * analytics.
     */
    override fun get(): SelectBagFragment = newFragment(userErrorHandler.get(), viewModelFactory.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(userErrorHandler: a_2<ErrorHandler>, viewModelFactory: a_2<ViewModelFactory>, analytics: a_2<Analytics>): SelectBagFragmentFactory {
            return SelectBagFragmentFactory(userErrorHandler, viewModelFactory, analytics)
        }

        fun newFragment(userErrorHandler: ErrorHandler, viewModelFactory: ViewModelFactory, analytics: Analytics): SelectBagFragment {
            return SelectBagFragment(userErrorHandler, viewModelFactory, analytics)
        }
    }

}
