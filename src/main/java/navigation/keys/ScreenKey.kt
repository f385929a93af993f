/*
 * Keys extend ScreenKey to get the shared destination default; a key overrides destination to
 * change how the system bars look.
 */
package navigation.keys

import androidx.annotation.ColorRes
import app.res.ColorIds
import screens.Screen

/**
 * The base of the app's navigation keys; [destination] tells how the activity styles its system
 * bars while the key's screen is on top.
 */
abstract class ScreenKey : Screen {

    /** By default the status bar takes the app's status bar colour. */
    open val destination: Destination
        get() = Destination.NavigationStateImpl(ColorIds.statusBar)

    /**
     * Sealed, so a when over a Destination covers both cases without an else branch.
     */
    sealed class Destination {
        /** A status bar of colour [colorRes], with light icons. */
        data class NavigationStateImpl(@ColorRes val colorRes: Int) : Destination()

        /** A transparent status bar with dark icons, for screens that draw under it. */
        data object DefaultDestination : Destination()
    }
}
