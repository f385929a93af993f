package gymcolors

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.R

@RunWith(RobolectricTestRunner::class)
class GymColorsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun theGymColourIsUsedWhenItCanBeRead() {
        assertEquals(Color.rgb(0x12, 0x34, 0x56), GymColors.resolveColor(context, "#123456"))
        assertEquals(Color.argb(0x80, 0x12, 0x34, 0x56), GymColors.resolveColor(context, " #80123456 "))
    }

    @Test
    fun noColourOrAnUnreadableOneFallsBackToTheAccent() {
        val accent = ContextCompat.getColor(context, R.color.accent)
        assertEquals(accent, GymColors.resolveColor(context, null))
        assertEquals(accent, GymColors.resolveColor(context, "  "))
        assertEquals(accent, GymColors.resolveColor(context, "green-ish"))
    }

    @Test
    fun darkeningScalesEachChannelAndKeepsAlpha() {
        assertEquals(Color.argb(0x80, 80, 160, 0), GymColors.darkenColor(Color.argb(0x80, 100, 200, 0)))
    }
}
