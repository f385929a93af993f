package animation

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Plays the Lottie [animation] (a raw resource) [iterations] times, like [ResourceAnimation]. */
@Composable
fun AnimationPlayer(@RawRes animation: Int, modifier: Modifier = Modifier, iterations: Int = 1) =
    ResourceAnimation(resId = animation, modifier = modifier, iterations = iterations)
