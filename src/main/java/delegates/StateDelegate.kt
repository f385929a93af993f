/*
 * The first getValue builds a SavedState wrapper over a fresh MutableState and the manager's
 * Bundle, then caches it. Every later read returns that same object, so Compose sees one state per
 * property. Writes go through the wrapper, which updates the Compose state and then the Bundle
 * under the property's name.
 */
package delegates

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import state.StateSaverOwner

/**
 * A Compose [MutableState] of a screen whose value is kept in the screen's
 * [state.StateSaverManager] under the property's name: it starts from the saved value (or
 * [initial]) when first read, and every value set is saved, so it survives the screen's
 * recreation. Read it after the saved state is restored (from onCreate on).
 */
class StateDelegate<T>(private val initial: T) : ReadOnlyProperty<StateSaverOwner, MutableState<T>> {
    private var state: MutableState<T>? = null

    /**
     * containsKey is checked instead of testing get for null, so a saved null is restored as null
     * and not replaced by initial.
     */
    override fun getValue(thisRef: StateSaverOwner, property: KProperty<*>): MutableState<T> =
        state ?: thisRef.stateSaverManager.state.let { saved ->
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val start = if (saved.containsKey(property.name)) saved.get(property.name) as T else initial
            SavedState(saved, property.name, mutableStateOf(start)).also { state = it }
        }

    private class SavedState<T>(
        private val saved: Bundle,
        private val key: String,
        private val state: MutableState<T>,
    ) : MutableState<T> {
        override var value: T
            get() = state.value
            set(value) {
                state.value = value
                saved.putAll(bundleOf(key to value))
            }

        override fun component1(): T = value

        override fun component2(): (T) -> Unit = { value = it }
    }
}
