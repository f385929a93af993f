/*
 * Supplies PlaceImpactWrapFragment to Dagger, reading the error handler and analytics providers on
 * each get() and building a new fragment from them.
 */
package app.bag

import app.errordialog.ErrorHandler
import app.analytics.Analytics
import dagger.internal.Factory
import si.garratia.impactwrap.oneplatform.ui.bag.PlaceImpactWrapFragment
import javax.inject.Provider

class PlaceImpactWrapFragmentFactory(
    private val userErrorHandler: Provider<ErrorHandler>,
    private val analytics: Provider<Analytics>
) : Factory<PlaceImpactWrapFragment> {

    override fun get(): PlaceImpactWrapFragment = newFragment(userErrorHandler.get(), analytics.get())

    companion object Factory {

        @JvmStatic
        fun create(userErrorHandler: Provider<ErrorHandler>, analytics: Provider<Analytics>): PlaceImpactWrapFragmentFactory {
            return PlaceImpactWrapFragmentFactory(userErrorHandler, analytics)
        }

        // Takes resolved values rather than providers, for callers that already have both
        // dependencies; nothing is kept between calls.
        fun newFragment(userErrorHandler: ErrorHandler, analytics: Analytics): PlaceImpactWrapFragment {
            return PlaceImpactWrapFragment(userErrorHandler, analytics)
        }
    }

}
