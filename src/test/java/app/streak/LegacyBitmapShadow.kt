/*
 * Shadows Bitmap by extending Robolectric's legacy bitmap shadow and adding the createBitmap
 * overload that takes display metrics, alpha and a colour space. That overload keeps only the size
 * and config and delegates to the plain factory.
 */
package app.streak

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.util.DisplayMetrics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap

/** Robolectric's legacy bitmaps, which also make the colour-space bitmaps that Compose draws vectors into. */
@Implements(Bitmap::class)
class LegacyBitmapShadow : ShadowLegacyBitmap() {
    companion object {
        @JvmStatic
        @Implementation
        fun createBitmap(display: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean, colorSpace: ColorSpace?): Bitmap =
            Bitmap.createBitmap(width, height, config)
    }
}
