/*
 * Plays a composition the caller has already loaded, in an endless loop; a null composition is
 * passed on to Lottie as it is.
 */
package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieConstants

/** Plays [composition] over and over, as long as it is shown (for loading indicators). */
@Composable
fun LottieAnimation(composition: LottieComposition?, modifier: Modifier = Modifier) {
    // The qualified name keeps this from calling this package's own LottieAnimation.
    com.airbnb.lottie.compose.LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
    )
}
