/*
 * Swaps the top screen for screen, applying its conditions and forcing the given direction.
 */
package navigation.instructions

import app.navigation.Navigator
import screens.Screen

fun Navigator.navigateToScreenWithDirection(screen: Screen, direction: Int = 0) = screen.let {
    navigate(SetDirection(OpenScreen(it).withConditions(), direction))
}
