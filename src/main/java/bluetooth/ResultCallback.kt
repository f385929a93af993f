/*
 * A fun interface, so callers can pass a lambda as the callback.
 */
package bluetooth

/**
 * Receives the values that a [DataSubscription] delivers.
 */
fun interface ResultCallback {
    fun onResult(result: DataPacket)
}
