package app.bag

import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import mf.e_2
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupConnectingFragment
import zf.a_2

class BagSetupConnectingFragmentFactory(
    private val viewModelFactory: a_2<ViewModelFactory>,
    private val errorHandler: a_2<ErrorHandler>,
    private val analytics: a_2<Analytics>
) : e_2<BagSetupConnectingFragment> {

    /**
     * The order here differs from the sibling factories: view-model factory first, then error
     * handler, then analytics, matching the BagSetupConnectingFragment constructor. All three are
     * resolved afresh on every call.
     */
    override fun get(): BagSetupConnectingFragment = newFragment(viewModelFactory.get(), errorHandler.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(viewModelFactory: a_2<ViewModelFactory>, errorHandler: a_2<ErrorHandler>, analytics: a_2<Analytics>): BagSetupConnectingFragmentFactory {
            return BagSetupConnectingFragmentFactory(viewModelFactory, errorHandler, analytics)
        }

        fun newFragment(viewModelFactory: ViewModelFactory, errorHandler: ErrorHandler, analytics: Analytics): BagSetupConnectingFragment {
            return BagSetupConnectingFragment(viewModelFactory, errorHandler, analytics)
        }
    }

}
