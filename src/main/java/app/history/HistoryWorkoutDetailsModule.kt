/*
 * Registers the workout history details screen through Dagger set multibindings: one ScopeConfig
 * that builds the screen and one MainScreenHolder naming its class. The factory requires a scoped
 * PackState, which it looks up from the backstack by class name. It fetches the navigator,
 * analytics and launcher from providers each time it builds a screen.
 */
package app.history

import app.analytics.Analytics
import app.navigation.Navigator
import app.workoutdetails.WorkoutDetailsLauncher
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import navigation.MainScreenHolder
import navigation.ScopeConfig

@Module
internal abstract class HistoryWorkoutDetailsModule {

    companion object {
        /**
         * Providers delay resolution until the factory runs, and this config contributes no
         * composed screen factories.
         */
        @IntoSet
        @Provides
        fun createHistoryWorkoutDetails(
            navigatorProvider: javax.inject.Provider<Navigator>,
            analyticsProvider: javax.inject.Provider<Analytics>,
            workoutDetailsLauncherProvider: javax.inject.Provider<WorkoutDetailsLauncher>,
        ) = ScopeConfig(
            requiredScopedServices = setOf(PackState::class.java),
            composedScreenFactories = emptySet(),
            factory = { scope, backstack ->
                val pack: PackState = backstack.lookupFromScope(scope, PackState::class.java.name)
                HistoryWorkoutDetailsEntry(
                    viewModel = pack,
                    navigator = navigatorProvider.get(),
                    analytics = analyticsProvider.get(),
                    workoutDetailsLauncher = workoutDetailsLauncherProvider.get(),
                )
            },
        )

        @IntoSet
        @Provides
        fun createScreenKey(): MainScreenHolder = MainScreenHolder(
            mainScreenClass = HistoryWorkoutDetailsEntry::class.java,
        )
    }
}
