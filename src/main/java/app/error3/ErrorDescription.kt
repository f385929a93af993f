/*
 * Holds the text of an error, with an optional title and icon.
 */
package app.error3

import androidx.compose.ui.graphics.painter.Painter

data class ErrorDescription(
    val description: String,
    val title: String? = null,
    val icon: Painter? = null
)
