/*
 * Returns a new false-initialized Compose boolean state on every invocation.
 */
package app.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ThirdFalseStateInitializer : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
