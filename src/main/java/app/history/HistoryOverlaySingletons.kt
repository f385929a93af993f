/*
 * Keeps one shared composable lambda, by default drawing a 40 dp decrease icon from a drawable
 * resource.
 */
package app.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds

internal object HistoryOverlaySingletons {
    /**
     * It is a var, so code in this module can replace what the icon draws.
     */
    var decreaseIconContent: @Composable () -> Unit = { renderDecreaseIcon() }

    @Composable
    private fun renderDecreaseIcon() {
        Image(
            painter = painterResource(id = DrawableIds.decrease),
            contentDescription = "decrease",
            modifier = Modifier.size(40.dp)
        )
    }
}
