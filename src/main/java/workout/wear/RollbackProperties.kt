/*
 * Exposes a RollbackNode's data map as Kotlin property delegates, keyed by property name, so reads
 * and writes go straight to the node's data.
 */
package workout.wear

import workout.wear.RollbackController.RollbackNode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate to rollback controller, utilizing node data map
 */
fun RollbackNode.rollbackDelegate(defaultValue: Any?): ReadWriteProperty<Any?, Any?> {
  return rollbackDelegateWithProvider { defaultValue }
}

fun RollbackNode.rollbackDelegateWithProvider(defaultValue: () -> Any?): ReadWriteProperty<Any?, Any?> {
  return object : ReadWriteProperty<Any?, Any?> {
    /**
     * The provider runs on every read, even when a value is stored.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = getValueOrDefault(property.name, defaultValue())
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
      putValue(property.name, value)
    }
  }
}
