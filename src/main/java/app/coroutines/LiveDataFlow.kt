package app.coroutines

import androidx.lifecycle.LiveData
import kotlinx.coroutines.channels.ReceiveChannel

/** Exposes the values of this LiveData through a channel */
fun <T> LiveData<T>.asFlow(): ReceiveChannel<T> {
    // The cast is unchecked; elements are the LiveData's values typed as T.
    @Suppress("UNCHECKED_CAST")
    return LiveDataChannel(this).events as ReceiveChannel<T>
}
