/*
 * Supplies FirebaseAnalyticsTracker instances on demand, resolving the FirebaseAnalytics
 * dependency from its own Provider each time get is called.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider

class FirebaseAnalyticsTrackerProvider(
    private val firebaseAnalytics: Provider<FirebaseAnalytics>,
) : Provider<FirebaseAnalyticsTracker> {
    companion object {
        @JvmStatic
        fun create(firebaseAnalytics: Provider<FirebaseAnalytics>) =
            FirebaseAnalyticsTrackerProvider(firebaseAnalytics)

        fun createTracker(firebaseAnalytics: FirebaseAnalytics) =
            FirebaseAnalyticsTracker(firebaseAnalytics)
    }

    /**
     * Each call constructs a new tracker, so this provider never hands out a shared instance.
     */
    override fun get() = createTracker(firebaseAnalytics.get())
}
