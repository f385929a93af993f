/*
 * Draws a full-width progress bar with rounded corners. The pair's first value is the fill
 * fraction, and its second value picks the colour.
 */
package app.workout.progress

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.components.LambdasLinearProgressIndicator
import theme.AppColors as ThemeColors

@Composable
fun WorkoutProgressBar(
    modifier: Modifier = Modifier,
    progress: () -> Pair<Float, Boolean>,
) {
    // Both lambdas call progress() again each time they are read, so the fraction and the colour
    // flag always come from the latest pair.
    LambdasLinearProgressIndicator(
        progress = { progress().first },
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
        ,
        progressColor = { if (progress().second) ThemeColors.textDark else ThemeColors.accentBlue },
    )
}
