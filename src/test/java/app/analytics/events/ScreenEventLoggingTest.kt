package app.analytics.events

import android.os.Bundle
import app.analytics.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenEventLoggingTest {
    private class RecordingAnalytics : Analytics {
        val events = mutableListOf<Pair<String, Bundle>>()
        override fun logEvent(eventName: String, bundle: Bundle) {
            events += eventName to bundle
        }
    }

    @Test
    fun aScreenEventIsLoggedUnderItsNameWithItsParamsKeyedByParamValue() {
        val analytics = RecordingAnalytics()

        analytics.logParams(ScreenEvent.WORKOUT_DETAILS("w1", "p1"))

        val (name, bundle) = analytics.events.single()
        assertEquals("workout_details_open", name)
        assertEquals("w1", bundle.getString("workoutId"))
        assertEquals("p1", bundle.getString("packId"))
    }

    @Test
    fun aNullParamIsStillSentAsAKeyWithoutValue() {
        val analytics = RecordingAnalytics()

        analytics.logParams(ScreenEvent.WORKOUT_DETAILS("w1", null))

        val bundle = analytics.events.single().second
        assertTrue(bundle.containsKey("packId"))
        assertNull(bundle.getString("packId"))
    }

    @Test
    fun aScreenEventWithoutParamsSendsAnEmptyBundle() {
        val analytics = RecordingAnalytics()

        analytics.logParams(ScreenEvent.HomeFeedOpen)

        assertEquals("home_feed_open", analytics.events.single().first)
        assertTrue(analytics.events.single().second.isEmpty)
    }
}
