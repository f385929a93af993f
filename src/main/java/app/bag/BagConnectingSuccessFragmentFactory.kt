/*
 * Supplies BagConnectingSuccessFragment to Dagger, creating a new fragment on each get() with the
 * analytics instance the provider returns at that call.
 */
package app.bag

import app.analytics.Analytics
import dagger.internal.Factory
import si.garratia.impactwrap.oneplatform.ui.bag.BagConnectingSuccessFragment
import javax.inject.Provider

class BagConnectingSuccessFragmentFactory(
    private val analytics: Provider<Analytics>
) : Factory<BagConnectingSuccessFragment> {

    override fun get(): BagConnectingSuccessFragment = newFragment(analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(analytics: Provider<Analytics>): BagConnectingSuccessFragmentFactory {
            return BagConnectingSuccessFragmentFactory(analytics)
        }

        // Builds the fragment straight from an Analytics instance the caller already has, skipping
        // the provider.
        fun newFragment(analytics: Analytics): BagConnectingSuccessFragment {
            return BagConnectingSuccessFragment(analytics)
        }
    }

}
