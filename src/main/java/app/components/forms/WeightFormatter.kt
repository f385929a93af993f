/*
 * Shows a kilogram value as whole pounds through KilogramsToPounds, or empty text for null.
 */
package app.components.forms

import app.units.KilogramsToPounds
import kotlin.math.roundToInt

object WeightFormatter {
    fun format(it: Double?): String {
        return it?.let { KilogramsToPounds.toPounds(it).roundToInt().toString() } ?: ""
    }
}
