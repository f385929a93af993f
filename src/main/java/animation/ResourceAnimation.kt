/*
 * Plays a raw Lottie resource through the shared LottieAnimation component. The resource id,
 * modifier and iteration count are passed unchanged, and it plays once by default.
 */
package animation

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.LottieAnimation

/** The Lottie animation of a raw resource, played [iterations] times. */
@Composable
fun ResourceAnimation(@RawRes resId: Int, modifier: Modifier = Modifier, iterations: Int = 1) {
    LottieAnimation(rawRes = resId, modifier = modifier, iterations = iterations)
}
