/*
 * Builds the list screen's ScopeConfig through a static function that forwards the five Providers
 * unchanged to BrideVanListModule.provideScopeConfig. The class is abstract and declares no get of
 * its own, so only the companion function does work here.
 */
package bridevan.list

import app.analytics.Analytics
import app.datetime.TimeProvider
import app.datetime.WorkoutFormatter
import dagger.internal.Factory
import dagger.internal.Preconditions
import bridevan.launcher.BrideVanLauncher
import javax.inject.Provider
import app.navigation.Navigator
import navigation.ScopeConfig

abstract class BrideVanListProvider : Factory<ScopeConfig> {

    companion object {

        @JvmStatic
        fun provideScopeConfig(
            analyticsProvider: Provider<Analytics>,
            brideVanLauncherProvider: Provider<BrideVanLauncher>,
            formatterProvider: Provider<WorkoutFormatter>,
            timeProviderProvider: Provider<TimeProvider>,
            navigatorProvider: Provider<Navigator>
        ): ScopeConfig {
            // The Providers are passed through without being resolved, so each dependency is
            // fetched only when the ScopeConfig factory builds a screen. A null result is rejected
            // with an exception carrying the message.
            return Preconditions.checkNotNull(
                BrideVanListModule.provideScopeConfig(
                    analyticsProvider = analyticsProvider,
                    brideVanLauncherProvider = brideVanLauncherProvider,
                    formatterProvider = formatterProvider,
                    timeProviderProvider = timeProviderProvider,
                    navigatorProvider = navigatorProvider
                ),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
