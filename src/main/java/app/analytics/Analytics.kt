/*
 * Gives analytics callers two Bundle builders over one abstract logEvent, which implementations
 * supply.
 */
package app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import core.AnalyticsParam

/**
 * Sends analytics events. Every event ends in logEvent with a Bundle; the other members only build
 * that Bundle from name and value pairs.
 */
interface Analytics {
    fun logEvent(eventName: String, bundle: Bundle)

    /**
     * Values are sent as strings.
     */
    fun logParams(eventName: String, vararg parameters: AnalyticsParam<String, String>) {
        // The vararg is spread into bundleOf, which puts pairs in order, so a repeated name keeps
        // its last value.
        logEvent(eventName, bundleOf(*parameters))
    }

    /**
     * Each value keeps its type in the Bundle (String, Boolean, Int, Long, ...); a null value is
     * sent as a key without a value.
     */
    fun trackEvent(eventName: String, vararg parameters: Pair<String, Any?>) {
        // Typed values are kept as their Bundle types, so one key may carry a Boolean here and a
        // String in logParams.
        logEvent(eventName, bundleOf(*parameters))
    }
}
