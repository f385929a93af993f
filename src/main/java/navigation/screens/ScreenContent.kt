/*
 * The base of every screen registration's content; subclasses draw one key in content.
 */
package navigation.screens

import androidx.compose.runtime.Composable
import screens.Screen

/**
 * What a screen registration builds for a key: it draws the screen of that key.
 */
abstract class ScreenContent {
    @Composable
    abstract fun content(screen: Screen)
}
