/*
 * Gives generated Dagger code a static way to get the ScopeConfig built by TalreRexModule. The
 * class is abstract and declares no get(), so only the companion function can be called directly.
 */
package talrerex

import app.analytics.Analytics
import app.navigation.Navigator
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import navigation.ScopeConfig

abstract class TalreRexBindingModule : Factory<ScopeConfig> {
  companion object {
    /**
     * Delegates to TalreRexModule.provideEntry and fails with this message if it yields null.
     */
    @JvmStatic
    fun provideEntry(
      navigatorProvider: Provider<Navigator>,
      analyticsProvider: Provider<Analytics>,
    ): ScopeConfig =
      Preconditions.checkNotNull(
        TalreRexModule.provideEntry(navigatorProvider, analyticsProvider),
        "Cannot return null from a non-@Nullable @Provides method",
      )
  }
}
