package app.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources.DialogStringResources

/**
 * Top-bar action icon whose tint comes from the caller and whose description comes from a
 * localized string resource.
 */
private class TopBarIconContent(private val tint: Color) {
    @Composable
    fun Content() = Icon(
        imageVector = l0.c_2.a(k0.a_2.a),
        contentDescription = stringResource(DialogStringResources.topBarAction),
        tint = tint
    )
}
