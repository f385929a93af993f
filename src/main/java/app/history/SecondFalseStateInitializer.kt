/*
 * Supplies a new Compose boolean state, starting at false, each time it is invoked.
 */
package app.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SecondFalseStateInitializer : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
