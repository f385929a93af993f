/*
 * A clickable Material card with fixed 8 dp rounded corners and no elevation.
 */
package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One shape serves both the clip and the card, so the click feedback and the background are cut to
 * the same corners.
 */
private val CardShape = RoundedCornerShape(8.dp)

/** A flat rounded card of the home feed; a tap anywhere on it runs [onClick]. */
@Composable
fun impactWrapCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    content: @Composable () -> Unit,
) {
    // clip comes before clickable in the chain, so the tap ripple stays inside the rounded shape.
    Card(
        modifier = modifier.clip(CardShape).clickable(onClick = onClick),
        shape = CardShape,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        content = content,
    )
}
