package app.bag

import viewmodel.ViewModelFactory
import app.analytics.Analytics
import mf.e_2
import si.garratia.impactwrap.oneplatform.ui.bag.AddCustomBagFragment
import zf.a_2

class AddCustomBagFragmentFactory(
    private val viewModelFactory: a_2<ViewModelFactory>,
    private val analytics: a_2<Analytics>
) : e_2<AddCustomBagFragment> {

    /**
     * Unlike the other bag factories, no error handler is passed here. The fragment gets only the
     * view-model factory and analytics, both resolved again on each call.
     */
    override fun get(): AddCustomBagFragment = newFragment(viewModelFactory.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(viewModelFactory: a_2<ViewModelFactory>, analytics: a_2<Analytics>): AddCustomBagFragmentFactory {
            return AddCustomBagFragmentFactory(viewModelFactory, analytics)
        }

        fun newFragment(viewModelFactory: ViewModelFactory, analytics: Analytics): AddCustomBagFragment {
            return AddCustomBagFragment(viewModelFactory, analytics)
        }
    }

}
