package navigation.instructions

import app.navigation.Navigator
import screens.Screen

/** [Navigator.navigateToScreenWithDirection] with the navigator passed first. */
fun navigateToScreenWithDirection(navigator: Navigator, screen: Screen, direction: Int = 0) =
    navigator.navigateToScreenWithDirection(screen, direction)
