/*
 * Rebinds a ReactiveValue to one LiveData, as a mirror or as one-shot events.
 */
package sources

import androidx.lifecycle.LiveData
import app.livedata.ReactiveValue

/** Drops the current sources and mirrors every value of [source] from now on. */
fun <T> ReactiveValue<T>.setSource(source: LiveData<out T>) {
    clear()
    observe(source) { value = it }
}

/**
 * Drops the current sources and passes on each value of [source] once: it is cleared right after
 * its observers got it, so an observer that attaches later does not see it again.
 */
fun <T> ReactiveValue<T>.setEventSource(source: LiveData<out T>) {
    clear()
    observe(source) {
        value = it
        // The null left behind is what later readers find, so they must treat null as no event.
        value = null
    }
}
