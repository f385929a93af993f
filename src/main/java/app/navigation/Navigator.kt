/*
 * Single-method interface: callers hand over an instruction and the implementation applies it.
 */
package app.navigation

import navigation.instructions.NavigationInstruction

/**
 * Changes the back stack of the screen it was given to.
 */
interface Navigator {
    fun navigate(navigationInstruction: NavigationInstruction)
}
