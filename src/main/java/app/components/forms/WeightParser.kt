/*
 * Reads typed pounds and returns kilograms, or null for unparseable text.
 */
package app.components.forms

import app.units.PoundsToKilograms

object WeightParser {
    fun parse(newText: String): Double? {
        return newText.toDoubleOrNull()?.let { PoundsToKilograms.toKilograms(it) }

    }
}
