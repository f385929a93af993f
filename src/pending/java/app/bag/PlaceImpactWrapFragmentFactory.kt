package app.bag

import app.errordialog.ErrorHandler
import app.analytics.Analytics
import mf.e_2
import si.garratia.impactwrap.oneplatform.ui.bag.PlaceImpactWrapFragment
import zf.a_2

class PlaceImpactWrapFragmentFactory(
    private val userErrorHandler: a_2<ErrorHandler>,
    private val analytics: a_2<Analytics>
) : e_2<PlaceImpactWrapFragment> {

    /**
     * Each call runs get() on both dependencies and builds a new fragment from whatever they
     * return at that moment.
     */
    override fun get(): PlaceImpactWrapFragment = newFragment(userErrorHandler.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(userErrorHandler: a_2<ErrorHandler>, analytics: a_2<Analytics>): PlaceImpactWrapFragmentFactory {
            return PlaceImpactWrapFragmentFactory(userErrorHandler, analytics)
        }

        fun newFragment(userErrorHandler: ErrorHandler, analytics: Analytics): PlaceImpactWrapFragment {
            return PlaceImpactWrapFragment(userErrorHandler, analytics)
        }
    }

}
