/*
 * Builds AddCustomBagFragment instances for Dagger: get() reads the view model factory and
 * analytics providers at call time and returns a new fragment built from whatever they give then.
 */
package app.bag

import viewmodel.ViewModelFactory
import app.analytics.Analytics
import dagger.internal.Factory
import si.garratia.impactwrap.oneplatform.ui.bag.AddCustomBagFragment
import javax.inject.Provider

class AddCustomBagFragmentFactory(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val analytics: Provider<Analytics>
) : Factory<AddCustomBagFragment> {

    /**
     * Providers are read on each call, not at construction, so how long a dependency lives depends
     * on the providers passed in.
     */
    override fun get(): AddCustomBagFragment = newFragment(viewModelFactory.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, analytics: Provider<Analytics>): AddCustomBagFragmentFactory {
            return AddCustomBagFragmentFactory(viewModelFactory, analytics)
        }

        fun newFragment(viewModelFactory: ViewModelFactory, analytics: Analytics): AddCustomBagFragment {
            return AddCustomBagFragment(viewModelFactory, analytics)
        }
    }

}
