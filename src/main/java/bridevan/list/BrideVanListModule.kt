package bridevan.list

import app.analytics.Analytics
import app.datetime.TimeProvider
import app.datetime.WorkoutFormatter
import dagger.Module
import dagger.Provides
import bridevan.launcher.BrideVanLauncher
import javax.inject.Provider
import navigation.MainScreenHolder
import app.navigation.Navigator
import navigation.ScopeConfig

@Module
abstract class BrideVanListModule {

    /**
     * Providers live on the companion so the module can stay abstract.
     */
    @Module
    companion object {

        @Provides
        fun provideScopeConfig(
            analyticsProvider: Provider<Analytics>,
            brideVanLauncherProvider: Provider<BrideVanLauncher>,
            formatterProvider: Provider<WorkoutFormatter>,
            timeProviderProvider: Provider<TimeProvider>,
            navigatorProvider: Provider<Navigator>
        ): ScopeConfig {
            // The view model is looked up by the class name of the key registered just above.
            // Renaming one without the other breaks the lookup. Each run of the factory
            // reads every Provider again.
            return ScopeConfig(
                requiredScopedServices = setOf(LeaderboardActions::class.java),
                composedScreenFactories = setOf(),
                factory = { scope, it ->
                    BrideVanListScreen(
                        viewModel = it.lookupFromScope(scope, LeaderboardActions::class.java.name),
                        analytics = analyticsProvider.get(),
                        brideVanLauncher = brideVanLauncherProvider.get(),
                        formatter = formatterProvider.get(),
                        timeProvider = timeProviderProvider.get(),
                        navigator = navigatorProvider.get()
                    )
                }
            )
        }

        @Provides
        fun mainScreenHolder(): MainScreenHolder {
            // Names BrideVanListScreen as the main screen class for navigation.
            return MainScreenHolder(
                mainScreenClass = BrideVanListScreen::class.java
            )
        }
    }
}
