package app.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentUtilsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).checkActivities(true)
    }

    @Test
    fun withoutAnAppForTheLinkNothingStartsAndFalseIsReturned() {
        assertFalse(IntentUtils.tryOpenLink(activity, "https://example.com/support"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aHandledLinkIsOpenedWithTheViewAction() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }

        assertTrue(IntentUtils.tryOpenLink(activity, "https://example.com/support"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.com/support"), started.data)
    }
}
