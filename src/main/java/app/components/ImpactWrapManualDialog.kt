/*
 * Renders caller content centred over the full area when visible, optionally behind a dimmed layer
 * that closes it on tap.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ImpactWrapManualDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // When hidden, nothing is composed at all, so content state is not kept between showings.
    if (!visible) return

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The scrim is drawn before the content so it sits underneath. Without onDismiss there is
        // no scrim and no tap handler around the content.
        onDismiss?.let { BlurBackground(onClick = it) }
        content()
    }
}

@Composable
private fun BlurBackground(onClick: () -> Unit) {
    // A 50% black layer that fills the parent and runs onClick on any tap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(onClick = onClick),
    )
}
