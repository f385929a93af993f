/*
 * Renders a number as its rounded whole value, or empty text for null.
 */
package app.components.forms

import kotlin.math.roundToInt

object NumberToText {
    fun format(it: Double?): String {
        return it?.roundToInt()?.toString() ?: ""
    }
}
