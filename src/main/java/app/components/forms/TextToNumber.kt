/*
 * Parses field text to a Double, giving null for empty or unparseable text.
 */
package app.components.forms

object TextToNumber {
    fun parse(it: String): Double? {
        return it.toDoubleOrNull()
    }
}
