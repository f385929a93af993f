/*
 * Exposes LeaderboardModule.provideScreen as a static injection entry and throws with the given
 * message if it ever returns null.
 */
package app.leaderboard

import app.analytics.Analytics
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import navigation.ScopeConfig
import app.navigation.Navigator

abstract class LeaderboardNavigationModule : Factory<ScopeConfig> {
    companion object {
        /**
         * The providers are passed through unresolved, so they are read only when the scope
         * config's factory runs.
         */
        @JvmStatic
        fun provideScreen(
            navigationProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>
        ): ScopeConfig = Preconditions.checkNotNull(
            LeaderboardModule.provideScreen(navigationProvider, analyticsProvider),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
