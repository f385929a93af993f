/*
 * Rejects keystrokes that would leave a number field outside a numeric range. The candidate text
 * is rebuilt and parsed as a Double on every edit.
 */
package filters

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a number field take only text whose number lies between [min] and [max]; an edit that would
 * leave another number (or no number) is dropped. Clearing the field is allowed.
 */
class RangeInputFilter(private val min: Double, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Builds the text the field would hold if the edit went through: the part before the
        // replaced range, the new characters, then the rest. For example, with "12" and "3" typed
        // at the end, the result is "123".
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // An empty result is accepted as typed, which lets the user clear the field.
        if (result.isEmpty()) return null
        // Text that does not parse as a number, such as a lone "-", replaces the inserted
        // characters with nothing, which cancels a typed insertion.
        val value = result.toDoubleOrNull() ?: return ""
        // Both ends are inclusive. With min 0.0 and max 100, "123" gives 123.0, which is out of
        // range, so the insertion is dropped; "99" is accepted.
        return if (value in min..max.toDouble()) null else ""
    }
}
