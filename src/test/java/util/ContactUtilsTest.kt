package util

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactUtilsTest {
    @Test
    fun copiedTextReplacesTheClipboardContent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ContactUtils.copyToClipboard(app, "first")
        ContactUtils.copyToClipboard(app, "support@example.com")

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(1, clipboard.primaryClip!!.itemCount)
        assertEquals("support@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
