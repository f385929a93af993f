package theme

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

class AppColorsTest {
    @Test
    fun paletteColoursAreThePackedValuesOfThemeColors() {
        assertEquals(Color(0xFF181818), AppColors.brandPrimary)
        assertEquals(Color(ThemeColors.INSTANCE.getTextDark().toULong()), AppColors.textDark)
        assertEquals(Color(0x40888888), AppColors.overlayAlpha)
    }
}
