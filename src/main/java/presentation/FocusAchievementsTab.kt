/*
 * Resolves the back stack so that a main bottom-navigation key with the gym tab selected ends up
 * on top.
 */
package presentation

import kotlinx.parcelize.Parcelize
import navigation.NavigationContext
import navigation.instructions.NavigationInstruction
import navigation.keys.MainBottomNavigationScreenKey
import navigation.keys.MainBottomNavigationScreenKey.MainTab
import screens.Screen

/**
 * Goes back to the main tabs and shows the gym tab, where the gym's sessions are listed. The
 * screens above the main tabs are closed; without main tabs on the back stack they are opened.
 */
@Parcelize
data object FocusAchievementsTab : NavigationInstruction() {
    override fun resolve(backstack: List<Screen>, context: NavigationContext): NavigationResult {
        val tabs = MainBottomNavigationScreenKey(selectedTab = MainTab.Gym)
        // Only the first MainBottomNavigationScreenKey counts. It and everything above it are
        // replaced by a fresh key. For example, [A, Tabs(Home), B] gives index 1 and the result
        // [A, Tabs(Gym)], while [A, B] gives -1 and the result [A, B, Tabs(Gym)].
        val index = backstack.indexOfFirst { it is MainBottomNavigationScreenKey }
        return if (index == -1) {
            NavigationResult(backstack + tabs, 1)
        } else {
            NavigationResult(backstack.take(index) + tabs, -1)
        }
    }
}
