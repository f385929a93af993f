/*
 * Reads an untyped field as a string, throwing ParseException for a non-string and returning null
 * for null or empty values.
 */
package app.util

import app.errors.ParseException

@Throws(ParseException::class)
fun Any?.asNonEmptyString(fieldName: String): String? {
    val str: String? = try {
        this as String?
    } catch (e: ClassCastException) {
        throw ParseException("$fieldName should be ${String::class.java.name}, but is ${this?.javaClass?.name}")
    }
    return str?.takeIf(String::isNotEmpty)
}
