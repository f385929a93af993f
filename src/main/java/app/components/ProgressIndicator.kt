/*
 * Forwards to ImpactWrapProgressIndicator, with black as the colour when none is given.
 */
package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The app's progress spinner ([ImpactWrapProgressIndicator]) on a [color] circle. */
@Composable
fun ProgressIndicator(modifier: Modifier = Modifier, color: Color = Color.Black) {
    ImpactWrapProgressIndicator(modifier = modifier, color = color)
}
