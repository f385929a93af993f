/*
 * Navigator that forwards instructions to an inner Navigator, which setDelegate can swap or clear;
 * navigate demands one is set, while tryNavigate silently drops the instruction when none is.
 */
package app.mainnav

import app.navigation.Navigator
import navigation.instructions.NavigationInstruction

class NavigationDelegate : Navigator {
    private var delegate: Navigator? = null

    override fun navigate(navigationInstruction: NavigationInstruction) {
        // Throws IllegalArgumentException when no delegate has been set.
        requireNotNull(delegate).navigate(navigationInstruction)
    }

    fun setDelegate(navigator: Navigator?) {
        delegate = navigator
    }

    fun tryNavigate(navigationInstruction: NavigationInstruction) {
        if (delegate != null) {
            delegate!!.navigate(navigationInstruction)
        }
    }
}
