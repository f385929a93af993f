/*
 * Clears keyboard focus whenever a tap arrives, whatever its offset.
 */
package app.history

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class CloseOnTapHandler(private val focusManager: FocusManager) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        focusManager.clearFocus()
    }
}
