/*
 * Fills its Canvas with a rounded rectangle whose corner radius on both axes equals the width. The
 * color is a lambda read during drawing.
 */
package app.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color

@Composable
fun Pill(
    modifier: Modifier = Modifier,
    color: () -> Color,
) {
    Canvas(modifier = modifier) {
        drawRoundRect(
            color = color(),
            cornerRadius = CornerRadius(
                x = size.width,
                y = size.width,
            ),
        )
    }
}
