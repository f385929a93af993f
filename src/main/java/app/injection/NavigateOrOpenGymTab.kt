package app.injection

import app.gym.screen.BrideVanListScreenKey
import kotlinx.parcelize.Parcelize
import navigation.NavigationContext
import navigation.instructions.NavigationInstruction
import navigation.instructions.NavigationInstruction.NavigationResult
import navigation.keys.MainBottomNavigationScreenKey
import navigation.keys.MainBottomNavigationScreenKey.MainTab
import screens.Screen

@Parcelize
data object NavigateOrOpenGymTab : NavigationInstruction() {

    override fun resolve(backstack: List<Screen>, context: NavigationContext): NavigationResult {

        // Throws NoSuchElementException on an empty backstack, so callers must always have at
        // least one key present.
        return if (backstack.last() is MainBottomNavigationScreenKey) {
            // We're currently in the bottom navigation, so just select the gym tab in the navigation
            val newNavigationState = backstack.dropLast(1) + MainBottomNavigationScreenKey(MainTab.Gym)
            // The direction differs between branches: 0 when only the tab changes in place, 1
            // when a new screen is pushed.
            NavigationResult(newNavigationState, 0)
        } else {
            // Not in the bottom navigation, so show the gym list on top of the backstack.
            val newNavigationState = backstack + BrideVanListScreenKey(true)
            NavigationResult(newNavigationState, 1)
        }
    }
}
