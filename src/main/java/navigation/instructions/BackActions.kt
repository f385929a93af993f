package navigation.instructions

import app.navigation.Navigator

/**
 * Go to last screen on stack and remove the top screen.
 */
fun Navigator.navigateBack() {
    // Has no effect when only one screen is on the stack.
    navigate(BackInstruction)
}
