package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import di.Provider
import inject.InstanceProvider

class FirebaseAnalyticsTrackerProvider(
    private val firebaseAnalytics: InstanceProvider<FirebaseAnalytics>,
) : Provider<FirebaseAnalyticsTracker> {
    companion object {
        @JvmStatic
        fun create(firebaseAnalytics: InstanceProvider<FirebaseAnalytics>) =
            FirebaseAnalyticsTrackerProvider(firebaseAnalytics)

        /**
         * Builds a tracker directly from a ready instance, skipping the provider.
         */
        fun createTracker(firebaseAnalytics: FirebaseAnalytics) =
            FirebaseAnalyticsTracker(firebaseAnalytics)
    }

    /**
     * Each get() builds a new tracker around whatever instance the injected provider returns at
     * that moment.
     */
    override fun get() = createTracker(firebaseAnalytics.get())
}
