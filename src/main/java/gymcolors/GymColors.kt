/*
 * Picks a gym's colours. A colour string from the gym is parsed, and when it is null, blank or
 * unreadable the theme's accent colour is used. The darken step multiplies red, green and blue by
 * 0.8 and truncates; for example, 255 becomes 204 and 100 becomes 80, while alpha is left
 * unchanged.
 */
package gymcolors

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import theme.R

/**
 * Colours of a gym's screens, taken from the gym's own colour when it has one.
 */
object GymColors {
    /** Share of each colour channel kept by [darkenColor]. */
    private const val DARKEN_FACTOR = 0.8f

    /**
     * The gym colour given as a colour string ("#RRGGBB" or "#AARRGGBB"), or the app accent colour
     * when the gym has none or it cannot be read.
     */
    @ColorInt
    fun resolveColor(context: Context, gymColor: String?): Int {
        // Null and blank strings skip parsing and go straight to the accent colour.
        if (!gymColor.isNullOrBlank()) {
            try {
                // Surrounding spaces are trimmed first, so " #FF0000 " parses as red.
                return Color.parseColor(gymColor.trim())
            } catch (e: IllegalArgumentException) {
                // Falls back to the accent colour below.
            }
        }
        // This line is reached both when there is no gym colour and when parsing threw, so the
        // caller cannot tell the two apart.
        return ContextCompat.getColor(context, R.color.accent)
    }

    /** The same colour with each channel scaled down; alpha stays as it was. */
    @ColorInt
    fun darkenColor(@ColorInt color: Int): Int = Color.argb(
        Color.alpha(color),
        (Color.red(color) * DARKEN_FACTOR).toInt(),
        (Color.green(color) * DARKEN_FACTOR).toInt(),
        (Color.blue(color) * DARKEN_FACTOR).toInt(),
    )
}
