/*
 * Two overloads load a Lottie composition from a raw resource and play it. One can pause the
 * animation and set its speed; the other can limit playback to a clip. Both play once unless
 * iterations says otherwise.
 */
package components

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/** Plays (or holds, when not [isPlaying]) the Lottie animation in the raw resource [res]. */
@Composable
fun LottieAnimation(
    @RawRes res: Int,
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    speed: Float = 1f,
    iterations: Int = 1,
) {
    // The composition loads in the background and is null until it is ready. It is remembered per
    // spec, so the same resource is not loaded again on recomposition.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(res))
    // The fully qualified name reaches the library's composable rather than this file's function
    // of the same name.
    com.airbnb.lottie.compose.LottieAnimation(
        composition,
        modifier,
        isPlaying = isPlaying,
        speed = speed,
        iterations = iterations,
    )
}

/** Plays the Lottie animation in the raw resource [rawRes], or only its part [clipSpec]. */
@Composable
fun LottieAnimation(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier,
    clipSpec: LottieClipSpec? = null,
    iterations: Int = 1,
) {
    // Loaded and remembered per resource, just like the other overload.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    com.airbnb.lottie.compose.LottieAnimation(
        composition,
        modifier,
        clipSpec = clipSpec,
        iterations = iterations,
    )
}
