/*
 * Turns color values into UI results: parsed colors with fallbacks, a black or white contrast
 * color, and a bitmap of a tinted overlay layered over a background. contrastColor and
 * makeBackgroundBitmap both branch on the same luminance test, so a color falls on the same side
 * of the 0.7 threshold for both.
 */
package app.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.ColorUtils
import app.resource.ids.ColorIds
import app.resource.ids.DrawableIds
import app.util.parseColorOrNull

object ColorHelper {

    private fun defaultColor(context: Context): Int {
        return ContextCompat.getColor(context, ColorIds.defaultColor)
    }

    /** True when the color's contrast value is above 0.7 */
    private fun isDark(color: Int): Boolean {
        // calculateLuminance gives relative luminance from 0 to 1, so white (1.0) returns true and
        // black (0.0) returns false.
        return ColorUtils.calculateLuminance(color) > 0.7
    }

    /** Render the tinted overlay on top of a background chosen by [isDark] into a bitmap */
    fun makeBackgroundBitmap(color: Int, context: Context): Bitmap {
        // The !! throws if the overlay resource can't be loaded; setTintColor uses SRC_IN, so only
        // the overlay's opaque pixels take the color.
        val overlayDrawable = ContextCompat.getDrawable(context, DrawableIds.colorOverlay)!!
        overlayDrawable.setTintColor(color)

        val background: Int = if (isDark(color)) {
            DrawableIds.darkBackground
        } else {
            DrawableIds.lightBackground
        }

        // Layers draw in array order, which puts the overlay on top of the background.
        return LayerDrawable(arrayOf(
            ContextCompat.getDrawable(context, background),
            overlayDrawable
        )).toBitmap()
    }

    fun contrastColor(color: Int): Int {
        return if (isDark(color)) Color.BLACK else Color.WHITE
    }

    fun parseColor(color: String, default: Int): Int {
        return color.parseColorOrNull() ?: default
    }

    /**
     * A null string and one for which parseColorOrNull gives null both fall back to the resource
     * default.
     */
    fun parseColorOrDefault(context: Context, colorString: String?): Int {
        return colorString?.parseColorOrNull() ?: defaultColor(context)
    }
}
