/*
 * Gives navigation a scope config for the settings screen.
 */
package app.settings

import app.analytics.Analytics
import javax.inject.Provider
import navigation.ScopeConfig

/** Builds the settings screen with the view model registered in its scope. */
object SettingsScreenFactory {
    /**
     * SettingsViewModel is listed as required so the scope holds it before the lambda looks it up
     * by class name; analytics is resolved for each screen built.
     */
    @JvmStatic
    fun create(analyticsProvider: Provider<Analytics>): ScopeConfig = ScopeConfig(
        requiredScopedServices = listOf(SettingsViewModel::class.java),
        composedScreenFactories = emptyList(),
        factory = { scope, backstack ->
            SettingsScreen(
                backstack.lookupFromScope(scope, SettingsViewModel::class.java.name),
                analyticsProvider.get(),
            )
        }
    )
}
