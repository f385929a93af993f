/*
 * Gives the animations package the same composable as animation.ResourceAnimation and forwards all
 * three arguments in order, so both packages play resources the same way.
 */
package animations

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The Lottie animation of a raw resource, played [iterations] times ([animation.ResourceAnimation]). */
@Composable
fun ResourceAnimation(@RawRes resId: Int, modifier: Modifier = Modifier, iterations: Int = 1) {
    animation.ResourceAnimation(resId, modifier, iterations)
}
