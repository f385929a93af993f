/*
 * Shows a themed alert dialog that hides itself after dismissal until a different tag value is
 * passed, unless the caller supplies its own dismiss handler. The remembered tag and the
 * visibility check work together: dismissing stores the current tag, and the dialog is drawn only
 * while the stored tag differs from the one passed in. The confirm and dismiss buttons are styled
 * text whose click handlers fall back to the shared dismiss action.
 */
package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
fun ImpactWrapDialog(
    tag: Any,
    titleText: String,
    bodyText: String,
    confirmText: String,
    onConfirm: (() -> Unit)? = null,
    dismissText: String? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Without an explicit dismiss handler, dismissing hides the dialog until a different tag is passed
    var lastTag by remember { mutableStateOf<Any?>(null) }
    // When onDismiss is supplied, lastTag is never written, so the dialog stays on screen after a
    // dismiss unless the caller stops composing it or changes what it passes.
    val dismiss = onDismiss ?: { lastTag = tag }
    // Comparison uses equals and starts from null, so any first tag shows the dialog; after
    // dismissing with tag "a", passing "a" again keeps it hidden, while passing "b" shows it.
    if (lastTag != tag) {
        // With no onConfirm, tapping confirm runs the same dismiss action, so it also hides the
        // dialog or calls onDismiss.
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = {
                Text(
                    text = confirmText,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { (onConfirm ?: dismiss)() }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = ThemeColors.accentBlue,
                    style = ThemeTypography.buttonStyle
                )
            },
            dismissButton = dismissText?.let {
                {
                    // This button exists only when dismissText is non-null. The bottom padding is
                    // applied before the clip and the click, so that space is not part of the
                    // tappable area.
                    Text(
                        text = dismissText,
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .clickable(onClick = dismiss)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = ThemeColors.accentBlue,
                        style = ThemeTypography.buttonStyle
                    )
                }
            },
            title = {
                Text(text = titleText, style = ThemeTypography.titleStyle)
            },
            text = {
                Text(text = bodyText, style = ThemeTypography.bodyStyle)
            },
            backgroundColor = ThemeColors.backgroundWhite,
        )
    }
}
