/*
 * Callers set a callback, then start and stop the delivery of values.
 */
package bluetooth

/**
 * A stream of values of one characteristic (its notifications) while started.
 */
interface DataSubscription {
    fun setCallback(callback: ResultCallback?)

    fun start()

    fun stop()
}
