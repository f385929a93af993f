/*
 * Registers the main bottom-navigation screen. mainScreenKey names the screen class, and
 * createMainScreen returns a ScopeConfig that declares AchievementsContract as a scoped service
 * and nests the four tab configs. When the lambda runs, it looks up the contract in the given
 * scope, invokes each child config with the same scope and backstack, casts each result to its tab
 * type, and takes a Navigator from the provider.
 */
package app.mainnav

import app.navigation.Navigator
import app.screen.FragmentCreator
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragmentFactory2
import workouthistory.ui.list.HistoryWorkoutListScreen
import bridevan.list.BrideVanListScreen as GymListScreen

public abstract class MainNavigatorFactory {
  public companion object {
    public fun mainScreenKey(): MainScreenHolder =
        MainScreenHolder(MainBottomNavigationScreen::class.java)

    public fun createMainScreen(
      navigatorProvider: Provider<Navigator>,
      historyWorkoutListScreenFactory: ScopeConfig,
      gymListScreenFactory: ScopeConfig,
      mainScreenFactory: ScopeConfig,
      meScreenFactory: ScopeConfig,
    ): ScopeConfig = ScopeConfig(listOf(AchievementsContract::class.java), listOf(
        historyWorkoutListScreenFactory, gymListScreenFactory, mainScreenFactory, meScreenFactory)
      ) { scope, backstack ->
        MainBottomNavigationScreen(
          achievementsContract =
              backstack.lookupFromScope<AchievementsContract>(scope,
              AchievementsContract::class.java.name),
          historyWorkoutListScreen =
              historyWorkoutListScreenFactory.invokeFactory(scope, backstack) as HistoryWorkoutListScreen,
          gymListScreen = gymListScreenFactory.invokeFactory(scope, backstack) as GymListScreen,
          mainTabFragmentFactory = mainScreenFactory.invokeFactory(scope, backstack) as FragmentCreator,
          meTabFragmentFactory = meScreenFactory.invokeFactory(scope, backstack) as MeFragmentFactory2,
          navigator = navigatorProvider.get()!!,
        )
      }
  }
}
