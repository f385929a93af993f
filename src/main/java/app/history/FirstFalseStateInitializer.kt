/*
 * Supplies a new Compose boolean state, starting at false, on each call.
 */
package app.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FirstFalseStateInitializer : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
