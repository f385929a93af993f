/*
 * Reads and writes go straight to the manager's Bundle on every access and nothing is cached, so a
 * value that is set is seen by the next read.
 */
package delegates

import androidx.core.os.bundleOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import state.StateSaverOwner

/**
 * A property of a screen kept in its [state.StateSaverManager] under the property's name, so it
 * survives the screen's recreation; it reads [initial] until a value is set.
 */
class ValueDelegate<T>(private val initial: T) : ReadWriteProperty<StateSaverOwner, T> {

    override fun getValue(thisRef: StateSaverOwner, property: KProperty<*>): T {
        val state = thisRef.stateSaverManager.state
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        return if (state.containsKey(property.name)) state.get(property.name) as T else initial
    }

    override fun setValue(thisRef: StateSaverOwner, property: KProperty<*>, value: T) {
        // bundleOf accepts only types a Bundle can hold and throws IllegalArgumentException for
        // others, which limits what T can be.
        thisRef.stateSaverManager.state.putAll(bundleOf(property.name to value))
    }
}
