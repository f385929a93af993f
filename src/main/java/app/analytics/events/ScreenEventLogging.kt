/*
 * Turns a ScreenEvent into a Bundle of strings only and sends it through Analytics.logEvent.
 */
package app.analytics.events

import android.os.Bundle
import app.analytics.Analytics

/**
 * Logs a screen event under its own name, with its params keyed by the WorkoutParam values. A
 * param with a null value is still sent, as a key without a value.
 */
fun Analytics.logParams(event: ScreenEvent) {
    val bundle = Bundle()
    // When a param appears twice in the list, the later putString overwrites the earlier one.
    event.params.forEach { (param, value) -> bundle.putString(param.value, value) }
    logEvent(event.eventName, bundle)
}
