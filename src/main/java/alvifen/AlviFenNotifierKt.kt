/*
 * Supplies the notifier through composition, where DoOnAlviFen subscribes a callback via the
 * provided notifier, failing when none was provided.
 */
package alvifen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalAlviFenNotifier = staticCompositionLocalOf<AlviFenNotifier> {
    error("Screen reset notifier should be provided")
}

@Composable
fun DoOnAlviFen(callback: () -> Unit) {
    val notifier = LocalAlviFenNotifier.current
    notifier.Listen(callback)
}
