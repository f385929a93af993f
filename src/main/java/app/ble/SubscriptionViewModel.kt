package app.ble

import androidx.lifecycle.LiveData
import bluetooth.DataPacket
import bluetooth.DataSubscription

/**
 * Starts [dataSubscription] while active, stops it while inactive and publishes
 * every result it delivers. With [clearOnStop] the value is cleared on stop.
 */
class SubscriptionViewModel(
    private val dataSubscription: DataSubscription,
    private val clearOnStop: Boolean = false
) : LiveData<DataPacket?>() {

    init {
        // The callback is set once at construction, so start and stop calls can repeat without
        // setting it again.
        dataSubscription.setCallback { result ->
            deliverResult(result)
        }
    }

    private fun deliverResult(result: DataPacket) {
        setValue(result)
    }

    override fun onActive() {
        dataSubscription.start()
    }

    override fun onInactive() {
        if (clearOnStop) {
            // Clearing happens before the subscription stops, so no stale value stays published
            // while the view model is inactive.
            setValue(null)
        }
        dataSubscription.stop()
    }
}
