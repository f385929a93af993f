package app.ui

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DimenUtilsTest {
    @Test
    @Config(qualifiers = "xhdpi")
    fun dpAreScaledByTheDensityAndKeepTheirFraction() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(32f, DimenUtils.dpToPx(context, 16f), 0f)
        assertEquals(3f, DimenUtils.dpToPx(context, 1.5f), 0f)
    }
}
