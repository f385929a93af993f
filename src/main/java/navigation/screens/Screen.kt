/*
 * Compose screens subclass Screen and draw in Content, which content calls with the key cast to K.
 */
package navigation.screens

import androidx.compose.runtime.Composable
import screens.Screen as Key

/**
 * A Compose screen for keys of type [K].
 */
abstract class Screen<K : Key> : ScreenContent() {
    @Composable
    abstract fun Content(key: K)

    /** Throws ClassCastException when given a key of another type. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    final override fun content(screen: Key) {
        Content(screen as K)
    }
}
