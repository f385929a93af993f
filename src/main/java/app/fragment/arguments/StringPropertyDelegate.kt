package app.fragment.arguments

import android.os.Bundle
import androidx.fragment.app.Fragment
import bundle.BundleWriter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate which allows the setting and getting values from the fragment arguments.
 */
internal class StringPropertyDelegate<T : Any> : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getArgument(thisRef as Fragment, property)
    }

    fun getArgument(thisRef: Fragment, property: KProperty<*>): T {
        // Once read, the value is kept; later reads never look at the arguments again.
        if (value == null) {
            val arguments = thisRef.arguments

            if (arguments == null) {
                throw IllegalStateException("Cannot read property ${property.name} if no arguments have been set")
            }

            // A missing key yields null, which the return below rejects with an exception.
            @Suppress("UNCHECKED_CAST")
            value = arguments.get(property.name) as T?

        }

        return value ?: throw IllegalStateException("Property ${property.name} could not be read")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setArgument(thisRef as Fragment, property, value)
    }

    fun setArgument(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Values equal by == skip the write and leave the arguments untouched.
        if (this.value == value) {
            // Attempting to put the same value again
            return
        }

        // With no existing arguments a new bundle is made, then attached below.
        val arguments = thisRef.arguments ?: Bundle()
        BundleWriter.put(arguments, property.name, value)
        this.value = value

        // Put it back to the fragment so that it's always up to date
        thisRef.arguments = arguments
    }
}
