package app.analytics

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private class RecordingAnalytics : Analytics {
        val events = mutableListOf<Pair<String, Bundle>>()
        override fun logEvent(eventName: String, bundle: Bundle) {
            events += eventName to bundle
        }
    }

    @Test
    fun trackEventKeepsEachValueTypeAndSendsNullAsAKeyWithoutValue() {
        val analytics = RecordingAnalytics()

        analytics.trackEvent("share", "method" to "mail", "enabled" to true, "goal" to 3, "item_id" to null)

        val (name, bundle) = analytics.events.single()
        assertEquals("share", name)
        assertEquals("mail", bundle.getString("method"))
        assertEquals(true, bundle.getBoolean("enabled"))
        assertEquals(3, bundle.getInt("goal"))
        assertTrue(bundle.containsKey("item_id"))
        assertNull(bundle.get("item_id"))
    }

    @Test
    fun trackEventWithoutParametersSendsAnEmptyBundle() {
        val analytics = RecordingAnalytics()

        analytics.trackEvent("share_start")

        assertEquals("share_start", analytics.events.single().first)
        assertTrue(analytics.events.single().second.isEmpty)
    }

    @Test
    fun logParamsSendsTheValuesAsStrings() {
        val analytics = RecordingAnalytics()

        analytics.logParams("goal_set", "goal" to "4")

        val (name, bundle) = analytics.events.single()
        assertEquals("goal_set", name)
        assertEquals("4", bundle.getString("goal"))
    }
}
