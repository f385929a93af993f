/*
 * Wires TalreRexScreen into navigation. provideEntry returns a ScopeConfig with two empty lists
 * and a screen-building lambda, and provideScreenClass names the screen class in a
 * MainScreenHolder.
 */
package talrerex

import app.analytics.Analytics
import app.navigation.Navigator
import com.zhuinden.simplestack.Backstack as BackStack
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig

abstract class TalreRexModule {
  companion object {
    /**
     * The lambda ignores its scope and backstack arguments and calls both providers each time it
     * runs, so every invocation creates a new TalreRexScreen.
     */
    fun provideEntry(
      navigatorProvider: Provider<Navigator>,
      analyticsProvider: Provider<Analytics>,
    ): ScopeConfig =
      ScopeConfig(emptyList(), emptyList()) { scope: String, backstack: BackStack ->
        TalreRexScreen(navigatorProvider.get(), analyticsProvider.get())
      }

    fun provideScreenClass(): MainScreenHolder = MainScreenHolder(TalreRexScreen::class.java)
  }
}
