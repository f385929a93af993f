/*
 * Wraps the material circular progress spinner in a circular surface whose fill colour the caller
 * chooses.
 */
package app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ImpactWrapProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.Black
) {
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color
    ) {
        // The 8dp padding insets the spinner from the circle's edge. The color parameter tints
        // only the surface, and the spinner keeps its default colour.
        CircularProgressIndicator(
            modifier = Modifier.padding(8.dp)
        )
    }
}
