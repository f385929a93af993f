package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.ImpactWrapButton

/** The app's action button ([ImpactWrapButton]). */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ImpactWrapButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
