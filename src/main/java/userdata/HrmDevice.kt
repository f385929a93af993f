/*
 * Builds an HrmDevice from a map of raw fields, requiring a string macAddress and taking an
 * optional name. Any failure is rethrown as InvalidFormatException that carries the object id and
 * keeps the original exception as cause.
 */
package userdata

import app.errors.ParseException
import app.util.InvalidFormatException

data class HrmDevice(
    val macAddress: String,
    val name: String?,
) {
    companion object HrmParser {
        @Throws(InvalidFormatException::class)
        fun parse(id: String, data: Map<String, Any?>): HrmDevice =
            try {
                // A name that is present but not a String throws ClassCastException, which the
                // catch below also wraps.
                val hrm = HrmDevice(
                    macAddress = data.requireField("macAddress", "Hrm.macAddress"),
                    name = data["name"] as String?
                )
                hrm
            } catch (e: Exception) {
                throw InvalidFormatException("Object $id has invalid format", e)
            }
    }
}

// Reads a mandatory field, failing when it is absent or of the wrong type
private inline fun <reified T : Any> Map<String, Any?>.requireField(key: String, fieldName: String): T {
    // A key mapped to null counts as missing, the same as an absent key.
    val value = this[key] ?: throw ParseException("Missing field $fieldName")
    return value as? T
        ?: throw ParseException("$fieldName should be ${T::class.javaObjectType.name}, but is ${value.javaClass.name}")
}
