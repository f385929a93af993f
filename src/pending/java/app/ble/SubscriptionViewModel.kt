package app.ble

import androidx.lifecycle.d0_2
import bluetooth.DataPacket
import bluetooth.DataSubscription

/**
 * Starts [dataSubscription] while active, stops it while inactive and publishes
 * every result it delivers. With [clearOnStop] the value is cleared on stop.
 */
class SubscriptionViewModel(
    private val dataSubscription: DataSubscription,
    private val clearOnStop: Boolean = false
) : d0_2() {

    init {
        // The callback is set once at construction, so start and stop calls can repeat without
        // setting it again.
        dataSubscription.setCallback { result ->
            deliverResult(result)
        }
    }

    private fun deliverResult(result: DataPacket) {
        r(result)
    }

    override fun p() {
        dataSubscription.start()
    }

    override fun q() {
        if (clearOnStop) {
            // Clearing happens before the subscription stops, so no stale value stays published
            // while the view model is inactive.
            r(null)
        }
        dataSubscription.stop()
    }
}
