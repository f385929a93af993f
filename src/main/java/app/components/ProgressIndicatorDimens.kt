package app.components

import androidx.compose.ui.unit.dp

/** Sizes shared by the app's progress indicators. */
object ProgressIndicatorDimens {
    /** The height of a linear progress track, as Material's linear progress indicator. */
    val trackHeight = 4.dp
}
