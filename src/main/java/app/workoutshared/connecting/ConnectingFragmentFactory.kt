/*
 * A Dagger Factory whose get resolves Analytics and passes it to newInstance, which constructs the
 * fragment; create wraps the provider. Each get returns a fresh ConnectingFragment.
 */
package app.workoutshared.connecting

import app.analytics.Analytics
import dagger.internal.Factory
import javax.inject.Provider
import si.garratia.impactwrap.workoutshared.view.legacy.ConnectingFragment

/**
 * Builds a new ConnectingFragment on each get(), with the analytics resolved at that time.
 */
internal class ConnectingFragmentFactory(
    private val analytics: Provider<Analytics>,
) : Factory<ConnectingFragment> {

    override fun get(): ConnectingFragment = newInstance(analytics.get())

    companion object {
        // @JvmStatic exposes create as a static method to Java callers.
        @JvmStatic
        fun create(analytics: Provider<Analytics>): ConnectingFragmentFactory =
            ConnectingFragmentFactory(analytics)

        fun newInstance(analytics: Analytics): ConnectingFragment = ConnectingFragment(analytics)
    }
}
