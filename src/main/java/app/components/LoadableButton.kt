/*
 * Replaces a button's label with a small spinner, and disables the button, while a load runs.
 */
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** An [ImpactWrapButton] that shows a spinner instead of its label, and takes no taps, while [isLoading]. */
@Composable
fun LoadableButton(
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // enabled = !isLoading is what stops taps during a load; onClick itself runs unchecked
    // whenever the button is enabled.
    ImpactWrapButton(onClick = onClick, modifier = modifier, enabled = !isLoading) {
        if (isLoading) {
            // A fixed 24 dp size and a 2 dp stroke keep the spinner within the row where the label
            // was.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            content()
        }
    }
}
