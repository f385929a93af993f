/*
 * Backs a nullable property with a Fragment's arguments Bundle, keyed by the property's name.
 * Reads read the Bundle only while the cached value is null, so a missing key is looked up again
 * on every read. Writes update both the Bundle and the cache.
 */
package app.fragment.arguments

import android.os.Bundle
import androidx.fragment.app.Fragment
import bundle.BundleWriter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate which allows the setting and getting nullable values from the arguments of a [Fragment].
 */
internal class DatePropertyDelegate<T : Any> : ReadWriteProperty<Any?, T?> {

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return getArgument(thisRef as Fragment, property)
    }

    fun getArgument(thisRef: Fragment, property: KProperty<*>): T? {
        if (value == null) {
            val arguments = thisRef.arguments

            if (arguments == null) {
                throw IllegalStateException("Cannot read property ${property.name} if no arguments have been set")
            }

            @Suppress("UNCHECKED_CAST")
            value = arguments.get(property.name) as T?
        }

        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        setArgument(thisRef as Fragment, property, value)
    }

    fun setArgument(thisRef: Fragment, property: KProperty<*>, value: T?) {
        // A fragment with no arguments yet gets a new Bundle, which is assigned to it at the end
        // of this method.
        val arguments = thisRef.arguments ?: Bundle()
        val name = property.name

        when {
            value == null -> arguments.remove(name)
            else -> BundleWriter.put(arguments, name, value)
        }
        this.value = value

        thisRef.arguments = arguments
    }
}
