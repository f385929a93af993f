/*
 * Backs a by-delegated property with one MutableState created with the delegate.
 */
package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KProperty

/**
 * Delegate for a property that holds one Compose [MutableState], starting at [initial]: reading
 * the property gives the state itself, so code sets and reads its value, and Compose content that
 * reads it is redrawn when it changes.
 */
class MutableStateDelegate<T>(initial: T) {
    private val state: MutableState<T> = mutableStateOf(initial)

    /**
     * Only getValue exists, so the delegated property must be a val; writes go through the state's
     * value.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): MutableState<T> = state
}
