/*
 * A determinate progress ring in the success green, with a 6 dp stroke.
 */
package app.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

/** A ring filled to [progress] (0 to 1), as large as the space it is given. */
@Composable
fun ImpactWrapCircularProgressBar(progress: Float, modifier: Modifier = Modifier) {
    // progress is passed straight through; a value outside 0 to 1 is not clamped here.
    CircularProgressIndicator(
        progress = progress,
        modifier = modifier.fillMaxSize().aspectRatio(1f),
        color = AppColors.successGreen,
        strokeWidth = 6.dp,
    )
}
