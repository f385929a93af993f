package app.ui.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/** Set drawable color filter to the given [color] in integer format like 0xff746932 */
fun Drawable.setTintColor(@ColorInt color: Int) {
    // SRC_IN keeps the drawable's alpha and replaces its colour, so transparent areas stay
    // transparent.
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
}
