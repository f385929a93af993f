/*
 * Draws the filled Material share icon in the given tint for a top bar action. Its accessibility
 * description comes from a string resource, so it follows the app's localization.
 */
package app.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources2.DialogStringResources

private class TopBarIconContent(private val tint: Color) {
    @Composable
    fun Content() = Icon(
        imageVector = Icons.Filled.Share,
        contentDescription = stringResource(DialogStringResources.topBarAction),
        tint = tint
    )
}
