package app.coroutines

import androidx.lifecycle.LiveData
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The values of this LiveData as a conflated channel (see [LiveDataChannel]); cancelling the
 * channel stops observing.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.toReceiveChannel(): ReceiveChannel<T?> = LiveDataChannel(this).events as ReceiveChannel<T?>
