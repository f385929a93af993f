package app.tracking

import android.content.Context
import app.analytics.FirebaseAnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics tracker of a context: its events go to that context's Firebase Analytics.
 */
class Tracker(context: Context) : FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(context))
