/*
 * Checks ColorHelper's two helpers: contrastColor picks black or white text for a background, and
 * parseColor falls back to a given default when the text does not parse.
 */
package app.ui.drawable

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorHelperTest {
    @Test
    fun lightColorsGetBlackTextAndDarkColorsGetWhite() {
        assertEquals(Color.BLACK, ColorHelper.contrastColor(Color.parseColor("#FFF176")))
        assertEquals(Color.WHITE, ColorHelper.contrastColor(Color.parseColor("#1A237E")))
    }

    @Test
    fun unparsableTextGivesTheDefault() {
        assertEquals(Color.GREEN, ColorHelper.parseColor("#00FF00", Color.RED))
        // A hex string without the leading # still parses.
        assertEquals(Color.GREEN, ColorHelper.parseColor("00FF00", Color.RED))
        // Text that is not hex returns the default instead of throwing.
        assertEquals(Color.RED, ColorHelper.parseColor("green-ish", Color.RED))
    }
}
