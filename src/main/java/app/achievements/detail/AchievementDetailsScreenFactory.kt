/*
 * Declares how the details screen is built. The scope must provide the view model, and the factory
 * lambda fetches it from that scope by class name.
 */
package app.achievements.detail

import app.analytics.Analytics
import app.navigation.Navigator
import javax.inject.Provider
import navigation.ScopeConfig
import share.achievements.HistoryWorkoutListViewModel

/** Builds the achievement details screen with the view model registered in its scope. */
object AchievementDetailsScreenFactory {
    /**
     * The navigator and analytics come from their providers each time the lambda builds a screen.
     * The view model lookup relies on its class being listed in requiredScopedServices.
     */
    @JvmStatic
    fun create(
        navigatorProvider: Provider<Navigator>,
        analyticsProvider: Provider<Analytics>,
    ): ScopeConfig = ScopeConfig(
        requiredScopedServices = listOf(HistoryWorkoutListViewModel::class.java),
        composedScreenFactories = emptyList(),
        factory = { scope, backstack ->
            val viewModel: HistoryWorkoutListViewModel =
                backstack.lookupFromScope(scope, HistoryWorkoutListViewModel::class.java.name)
            AchievementDetailsScreen(viewModel, navigatorProvider.get(), analyticsProvider.get())
        }
    )
}
