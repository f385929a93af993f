/*
 * Supplies the goal screen's scope setup and holder. The scope registers GoalSetViewModelContract
 * and builds SetGoalScreen from the view model looked up by that class name.
 */
package goalsetting

import app.analytics.Analytics
import app.navigation.Navigator
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig

abstract class ScreenFactories {
	companion object {
		fun provideScopeConfig(
			navigatorProvider: Provider<Navigator>,
			analyticsProvider: Provider<Analytics>
		) = ScopeConfig(listOf(GoalSetViewModelContract::class.java), emptyList()) { scope, backstack ->
			val viewModel = backstack.lookupFromScope<GoalSetViewModelContract>(
				scope,
				GoalSetViewModelContract::class.java.name
			)
			// The !! makes a null navigator or analytics throw here.
			SetGoalScreen(viewModel, navigatorProvider.get()!!, analyticsProvider.get()!!)
		}

		fun provideScreenHolder() = MainScreenHolder(SetGoalScreen::class.java)
	}
}
