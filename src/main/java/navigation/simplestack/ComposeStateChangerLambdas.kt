/*
 * Supplies a composable that ignores its Screen and simply renders the content lambda passed with
 * it.
 */
package navigation.simplestack

import androidx.compose.runtime.Composable
import screens.Screen

internal object ComposeStateChangerLambdas {
  internal val composableLambda: @Composable (Screen, @Composable () -> Unit) -> Unit =
    { _, screen -> screen() }
}
