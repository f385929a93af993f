/*
 * Wraps Material's clickable Card in two app cards that share an 8 dp rounded default shape.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A card in [color], with an optional [border], that runs [onClick] when tapped. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClickableCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    // ClickableCard fixes the shape and passes no enabled flag, so it takes Card's default and can
    // always be tapped.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = color,
        border = border,
        content = content,
    )
}

/** A card in [backgroundColor] that runs [onClick] when tapped while [enabled]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImpactWrapCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: androidx.compose.ui.graphics.Shape = RoundedCornerShape(8.dp),
    backgroundColor: Color,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    // ImpactWrapCard passes enabled and shape through; when enabled is false, Card does not run
    // onClick.
    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        backgroundColor = backgroundColor,
        border = border,
        content = content,
    )
}
