/*
 * Builds the scope configuration and route for the achievements list screen. The factory pulls the
 * AchievementPreviewItem from the backstack scope and gives it to the screen along with the
 * navigator and analytics.
 */
package achievements3

import app.analytics.Analytics
import app.navigation.Navigator
import com.zhuinden.simplestack.Backstack
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig

abstract class AchievementsListModule {

    companion object {

        /**
         * The factory looks the service up by its class name, so it must already be registered
         * under that name in the scope. The providers are resolved on each factory call, and the
         * non-null assertion throws if either one returns null.
         */
        fun create(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>,
        ): ScopeConfig = ScopeConfig(
            requiredScopedServices = listOf(AchievementPreviewItem::class.java),
            composedScreenFactories = emptyList(),
            factory = { scope: String, backstack: Backstack ->
                val viewModel: AchievementPreviewItem =
                    backstack.lookupFromScope(scope, AchievementPreviewItem::class.java.name)
                AchievementsListScreen(viewModel, navigatorProvider.get()!!, analyticsProvider.get()!!)
            }
        )

        /**
         * The holder carries only the screen class.
         */
        fun route(): MainScreenHolder {
            return MainScreenHolder(
                AchievementsListScreen::class.java
            )
        }
    }
}
