/*
 * Forwards analytics events to Firebase Analytics, either building a Bundle from string key-value
 * pairs or passing a Bundle the caller already built straight through.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import core.AnalyticsParam

open class FirebaseAnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) : Analytics {
    override fun logParams(eventName: String, vararg parameters: AnalyticsParam<String, String>) {
        // Each pair becomes one string entry; if a key repeats, the later value overwrites the
        // earlier one.
        val bundle = Bundle().apply {
            parameters.forEach {
                putString(it.first, it.second)
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun logEvent(eventName: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
