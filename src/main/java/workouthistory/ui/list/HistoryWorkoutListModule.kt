/*
 * Builds the screen registration for the workout history list and the holder that names its screen
 * class. The registration asks the scope for HistoryWorkoutListViewModel. Its factory lambda later
 * looks that view model up in the backstack by class name and takes one instance from each
 * provider, so dependencies are fetched each time a screen is built, not when the config is
 * created.
 */
package workouthistory.ui.list

import app.analytics.Analytics
import app.datetime.TimeProvider
import app.datetime.WorkoutFormatter
import app.navigation.Navigator
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig

abstract class HistoryWorkoutListModule {
    companion object {
        /**
         * No composed screen factories are listed, so this config builds only the history list
         * screen.
         */
        fun createHistoryWorkoutListFactory(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>,
            formatterProvider: Provider<WorkoutFormatter>,
            timeProviderProvider: Provider<TimeProvider>,
        ): ScopeConfig = ScopeConfig(
            requiredScopedServices = listOf(HistoryWorkoutListViewModel::class.java),
            composedScreenFactories = listOf(),
            factory = { scope, backstack ->
                HistoryWorkoutListScreen(
                    viewModel = backstack.lookupFromScope(
                        scope,
                        HistoryWorkoutListViewModel::class.java.name
                    ),
                    navigator = navigatorProvider.get(),
                    analytics = analyticsProvider.get(),
                    formatter = formatterProvider.get(),
                    timeProvider = timeProviderProvider.get(),
                )
            }
        )

        fun createHistoryWorkoutListKey(): MainScreenHolder = MainScreenHolder(HistoryWorkoutListScreen::class.java)
    }
}
