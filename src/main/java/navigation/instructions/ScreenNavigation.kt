/*
 * Navigator entry point that pushes a screen, routing it through its conditions when it has any.
 */
package navigation.instructions

import app.navigation.Navigator
import screens.Screen

/**
 * Open [screen] on top of backstack.
 */
fun Navigator.navigateToScreen(screen: Screen) {
    navigate(OpenScreen(screen).withConditions())
}

/**
 * Only screens with conditions get wrapped; all others return the plain OpenScreen.
 */
internal fun OpenScreen.withConditions() = if (screen.conditions().isNotEmpty()) {
    ConditionalNavigation(
        target = this,
        conditions = screen.conditions().toTypedArray(),
    )
} else {
    this
}
