/*
 * Defines the screen's wiring values: a MainScreenHolder naming AchievementDetailsContent, and a
 * ScopeConfig that builds that content.
 */
package goal.success

import navigation.MainScreenHolder
import navigation.ScopeConfig
import app.navigation.Navigator
import app.analytics.Analytics
import javax.inject.Provider

internal abstract class NavigationModule {

    companion object {
        fun viewModelDescriptor(): MainScreenHolder =
            MainScreenHolder(AchievementDetailsContent::class.java)

        fun createNavigator(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>
        ): ScopeConfig {
            // The providers are read inside the lambda, so a navigator and analytics are fetched
            // on each invocation, not when createNavigator runs. The scope and backstack arguments
            // are ignored.
            return ScopeConfig(
                emptyList(),
                emptyList()
            ) { scope, backstack ->
                val navigator = navigatorProvider.get()
                val analytics = analyticsProvider.get()
                AchievementDetailsContent(navigator, analytics)
            }
        }
    }
}
