package app.fragment.arguments

import android.os.Bundle
import androidx.fragment.app.Fragment
import bundle.BundleWriter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate which allows the setting and getting values from the fragment arguments.
 */
internal class StringPropertyDelegate : ReadWriteProperty<Any?, Any> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return getArgument(thisRef as Fragment, property)
    }

    fun getArgument(thisRef: Fragment, property: KProperty<*>): Any {
        // Once read, the value is kept; later reads never look at the arguments again.
        if (value == null) {
            val arguments = thisRef.arguments

            if (arguments == null) {
                throw IllegalStateException("Cannot read property ${property.name} if no arguments have been set")
            }

            // A missing key yields null, which this cast rejects with an exception.
            value = arguments.get(property.name) as Any

        }

        return value ?: throw IllegalStateException("Property ${property.name} could not be read")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        setArgument(thisRef as Fragment, property, value)
    }

    fun setArgument(thisRef: Fragment, property: KProperty<*>, value: Any) {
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
