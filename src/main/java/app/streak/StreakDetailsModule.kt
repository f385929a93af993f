/*
 * Dagger module that registers StreakDetailsScreen for navigation. One provider wraps the screen
 * class in a MainScreenHolder, and the other builds a ScopeConfig whose factory lambda creates the
 * screen.
 */
package app.streak

import app.analytics.Analytics
import app.navigation.Navigator
import dagger.Module
import dagger.Provides
import navigation.MainScreenHolder
import navigation.ScopeConfig

@Module
abstract class StreakDetailsModule {
    companion object {
        @Provides
        fun streakDetailsKeyClass(): MainScreenHolder = MainScreenHolder(StreakDetailsScreen::class.java)

        @Provides
        fun createEntryProvider(
            navigatorProvider: javax.inject.Provider<Navigator>,
            analyticsProvider: javax.inject.Provider<Analytics>,
            viewModelProvider: javax.inject.Provider<HistoryWorkoutListViewModel>,
        ): ScopeConfig {
            // Each dependency comes through a Provider, so get() runs only when the factory lambda
            // is invoked. Both lists are empty, and the lambda ignores its scope and backStack
            // arguments.
            return ScopeConfig(
                emptyList(),
                emptyList(),
                { scope, backStack ->
                    StreakDetailsScreen(
                        navigatorProvider.get(),
                        analyticsProvider.get(),
                        viewModelProvider.get(),
                    )
                }
            )
        }
    }
}
