/*
 * Every argument is forwarded unchanged to Material's Button, so each app button, primaryButton
 * included, reaches Button through ImpactWrapButton.
 */
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's full-width action button (Material's [Button]). */
@Composable
fun ImpactWrapButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // primaryButton passes neither colors nor enabled, so it is always enabled and uses
    // ButtonDefaults.buttonColors().
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors, content = content)
}

/** The screen's main action, an [ImpactWrapButton]. */
@Composable
fun primaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = ImpactWrapButton(onClick = onClick, modifier = modifier, content = content)
