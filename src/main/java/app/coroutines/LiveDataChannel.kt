package app.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.channels.Channel
import app.ui.runOnMainThread

/** Forwards the values of a LiveData into a conflated channel and stops observing once the channel closes */
class LiveDataChannel<T> constructor(
    private val liveData: LiveData<T>
) {
    /**
     * A conflated channel keeps only the latest value; intermediate updates are dropped when the
     * consumer is slow.
     */
    val events = Channel<Any?>(Channel.CONFLATED)
    private val emitter = Observer<Any?> {
        emitEvent(it)
    }

    init {
        // Closing the channel detaches the observer on the main thread, as LiveData observer
        // changes require it.
        events.invokeOnClose {
            runOnMainThread {
                liveData.removeObserver(emitter)
            }
        }
        // Observation starts on the main thread, so values may arrive after construction returns.
        runOnMainThread {
            @Suppress("UNCHECKED_CAST")
            liveData.observeForever(emitter as Observer<in T>)
        }
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun emitEvent(value: Any?) {
        events.trySend(value).isSuccess
    }
}
