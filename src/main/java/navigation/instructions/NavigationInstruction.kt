package navigation.instructions

import android.os.Parcelable
import screens.Screen
import navigation.NavigationContext

/**
 * Base for parcelable navigation steps, where resolve maps the current backstack to a new
 * backstack plus an int direction.
 */
abstract class NavigationInstruction() : Parcelable {

    abstract fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult

    data class NavigationResult(
        val newBackstack: List<Screen>,
        val direction: Int,
    )
}
