/*
 * Fans analytics events out to a list of trackers; the Context constructor builds a group of one
 * tracker.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import app.analytics.Analytics

/**
 * Sends every event to each tracker of the group, in order.
 */
class TrackerGroup(private val trackers: List<Analytics>) : Analytics {

    /** The group of a context: its analytics tracker. */
    constructor(context: Context) : this(listOf(Tracker(context)))

    override fun logEvent(eventName: String, bundle: Bundle) {
        // The same Bundle goes to each tracker, and a tracker that throws stops the ones after it.
        trackers.forEach { it.logEvent(eventName, bundle) }
    }
}
