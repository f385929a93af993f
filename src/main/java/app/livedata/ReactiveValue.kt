/*
 * Keeps its own list of added sources, because MediatorLiveData has no call that lists or removes
 * all of them at once.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * MediatorLiveData that remembers the sources it observes, so that all of them can be dropped at
 * once before new ones are attached.
 */
class ReactiveValue<T> : MediatorLiveData<T>() {
    private val sources = mutableListOf<LiveData<*>>()

    /** Calls [onChanged] with every value of [source] while this value is active. */
    fun <S> observe(source: LiveData<S>, onChanged: (S) -> Unit) {
        // addSource throws if the same source is already attached with a different observer, so
        // calling observe twice with one source fails.
        addSource(source) { onChanged(it) }
        sources += source
    }

    /** Stops observing every source added through [observe]; the current value stays. */
    fun clear() {
        sources.forEach { removeSource(it) }
        sources.clear()
    }
}
