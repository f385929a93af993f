/*
 * A Dagger provider for DalveRelSessionSuccessFragment, whose only dependency is Analytics.
 */
package app.dalverel.ui

import app.analytics.Analytics
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionSuccessFragment

internal class DalveRelSessionSuccessFragmentProvider(
        private val analytics: Provider<Analytics>
) : dagger.internal.Provider<DalveRelSessionSuccessFragment> {
    /**
     * Each call resolves analytics again and builds a new fragment through newFragment. Nothing is
     * cached.
     */
    override fun get(): DalveRelSessionSuccessFragment = newFragment(analytics.get())
    companion object {
        @JvmStatic
        fun create(analytics: Provider<Analytics>): DalveRelSessionSuccessFragmentProvider = DalveRelSessionSuccessFragmentProvider(analytics = analytics)
        fun newFragment(analytics: Analytics): DalveRelSessionSuccessFragment = DalveRelSessionSuccessFragment(analytics)
    }
}
