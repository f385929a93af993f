/*
 * Robolectric shadow for FirebaseAnalytics that replaces logEvent, so each event's name and
 * parameters are recorded in a list tests can read.
 */
package start

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Firebase Analytics' collection (off in this build's manifest): keeps the events the app logs. */
@Implements(FirebaseAnalytics::class)
class AnalyticsShadow {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // A null bundle is stored as an empty one, so readers never see null.
        events += name to (params ?: Bundle())
    }

    companion object {
        /**
         * Held in the companion, so every shadowed instance appends to the same list.
         */
        val events = mutableListOf<Pair<String, Bundle>>()
    }
}
