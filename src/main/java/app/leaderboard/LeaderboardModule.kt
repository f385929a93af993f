/*
 * Holds the leaderboard wiring. provideScreen describes how to build a LeaderboardScreen inside a
 * navigation scope, and createScreenDescriptor names that screen class for the main screen holder.
 */
package app.leaderboard

import app.analytics.Analytics
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig
import app.navigation.Navigator

abstract class LeaderboardModule {
    companion object {
        fun provideScreen(
            navigationProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>
        ): ScopeConfig {
            // Declares ScreenView as the one required scoped service. Each time the factory builds
            // a screen, it fetches ScreenView from the back stack by class name and resolves the
            // navigator and analytics from their providers.
            return ScopeConfig(
                requiredScopedServices = setOf(ScreenView::class.java),
                composedScreenFactories = setOf(),
                factory = { scopeName, backStack ->
                    val scopedViewModel: ScreenView =
                        backStack.lookupFromScope(scopeName, ScreenView::class.java.name)
                    LeaderboardScreen(
                        scopedViewModel,
                        navigationProvider.get(),
                        analyticsProvider.get()
                    )
                }
            )
        }

        fun createScreenDescriptor(): MainScreenHolder {
            return MainScreenHolder(LeaderboardScreen::class.java)
        }
    }
}
