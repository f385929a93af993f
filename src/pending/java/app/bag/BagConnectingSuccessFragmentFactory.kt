package app.bag

import app.analytics.Analytics
import mf.e_2
import si.garratia.impactwrap.oneplatform.ui.bag.BagConnectingSuccessFragment
import zf.a_2

class BagConnectingSuccessFragmentFactory(
    private val analytics: a_2<Analytics>
) : e_2<BagConnectingSuccessFragment> {

    /**
     * Only analytics is needed. Each get() resolves it and returns a new fragment instance.
     */
    override fun get(): BagConnectingSuccessFragment = newFragment(analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(analytics: a_2<Analytics>): BagConnectingSuccessFragmentFactory {
            return BagConnectingSuccessFragmentFactory(analytics)
        }

        fun newFragment(analytics: Analytics): BagConnectingSuccessFragment {
            return BagConnectingSuccessFragment(analytics)
        }
    }

}
