/*
 * Dagger provider functions that register the invite screen with navigation. One builds a
 * ScopeConfig whose factory creates InviteToSetGoalScreen. The other names that class as the main
 * screen.
 */
package invitation

import app.analytics.Analytics
import app.navigation.Navigator
import dagger.Provides
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig

abstract class InviteScreenModule {

    companion object {

        @Provides
        fun provideInviteEntry(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>
        ): ScopeConfig {
            return ScopeConfig(
                requiredScopedServices = emptyList(),
                factory = { _, _ ->
                    InviteToSetGoalScreen(
                        navigator = navigatorProvider.get(),
                        analytics = analyticsProvider.get()
                    )
                },
                composedScreenFactories = emptyList()
            )
        }

        @Provides
        fun createScopeSpec(): MainScreenHolder {
            return MainScreenHolder(
                mainScreenClass = InviteToSetGoalScreen::class.java
            )
        }
    }
}
