/*
 * Supplies the ScopeConfig binding. provideNavigator passes both providers to
 * NavigationModule.createNavigator, and Preconditions.checkNotNull throws with the given message
 * if that result is null.
 */
package goal.success

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.ScopeConfig
import app.navigation.Navigator
import app.analytics.Analytics
import javax.inject.Provider

abstract class NavigationHiltModule : Factory<ScopeConfig> {

    companion object {
        @JvmStatic
        fun provideNavigator(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>
        ): ScopeConfig {
            return Preconditions.checkNotNull(
                NavigationModule.createNavigator(navigatorProvider, analyticsProvider),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
