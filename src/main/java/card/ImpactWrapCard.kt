package card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The home feed's card ([app.components.impactWrapCard]). */
@Composable
fun impactWrapCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    content: @Composable () -> Unit,
) = app.components.impactWrapCard(onClick, modifier, backgroundColor, content)
