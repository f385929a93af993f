/*
 * Injection entry point that builds the goal screen's ScopeConfig through
 * ScreenFactories.provideScopeConfig with the navigator and analytics providers. It throws with
 * the given message if the result is null.
 */
package goalsetting

import app.analytics.Analytics
import app.navigation.Navigator
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import navigation.ScopeConfig

abstract class ViewModelModule : Factory<ScopeConfig> {
  companion object {
    @JvmStatic
    fun scopeConfig(
      navigatorProvider: Provider<Navigator>,
      analyticsProvider: Provider<Analytics>
    ): ScopeConfig = Preconditions.checkNotNull(
      ScreenFactories.provideScopeConfig(navigatorProvider, analyticsProvider),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
