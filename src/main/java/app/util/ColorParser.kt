/*
 * Turns color strings into Android ARGB ints, either through the platform parser, retrying with a
 * "#" prefix, or by rearranging hex digits directly.
 */
package app.util

import android.graphics.Color
import java.util.Locale

fun String.parseColorOrNull(): Int? {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        try {
            Color.parseColor("#$this")
        } catch (e: Exception) {
            null
        }
    }
}

fun parseArgbColor(colorString: String): Int? {
    val hexColor = colorString
        .lowercase(Locale.getDefault())
        .removePrefix("#")
    // Non-hex text throws here instead of yielding null. For example, "11223344" becomes
    // 0x44112233, and "ff0000" gets alpha FF, giving 0xFFFF0000.
    val colorLong = hexColor.toLong(16)
    return when {
        hexColor.length == 6 -> colorLong or (0xFFL shl 24)
        // RRGGBBAA is rearranged to AARRGGBB
        hexColor.length == 8 -> ((colorLong and 0xFFL) shl 24) or ((colorLong and 0xFFFFFF00L) shr 8)
        else -> null
    }?.toInt()
}
