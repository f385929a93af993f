/*
 * Applies navigation instructions to a Simple-Stack Backstack by replacing its whole history.
 */
package app.navigation

import com.zhuinden.simplestack.Backstack
import dagger.Lazy
import navigation.NavigationContext
import navigation.instructions.NavigationInstruction
import screens.Screen

/**
 * Resolves each instruction against the current history of [backstack] and sets the result as
 * the new history, in the instruction's direction.
 */
class NavigatorImpl(
    private val backstack: Backstack,
    private val navigationContext: Lazy<NavigationContext>,
) : Navigator {

    override fun navigate(navigationInstruction: NavigationInstruction) {
        // The context is a dagger Lazy, so it is first obtained on the first navigate call; the
        // history is read fresh on every call.
        val result = navigationInstruction.resolve(backstack.getHistory<Screen>(), navigationContext.get())
        backstack.setHistory(result.newBackstack, result.direction)
    }
}
