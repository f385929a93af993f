/*
 * A LiveData that scans only while it has active observers and publishes the devices found, one
 * entry per address. The scanner is built lazily on first activation, with this object as its
 * callback. Each scan event adds its device only if that address is new, then publishes the list.
 */
package app.ble

import android.content.Context
import androidx.lifecycle.LiveData
import collections.toArrayList
import sensor.BluetoothDeviceInfo
import scanner.ScanEvent
import scanner.ScanSettings
import scanner.Scanner

/**
 * Scans while active and publishes the list of distinct devices found.
 */
class ScanResultsViewModel(
    private val context: Context,
    scannerBuilder: ScanSettings
) : LiveData<List<BluetoothDeviceInfo>>(),
    Scanner.Callback {

    private val results = ArrayList<BluetoothDeviceInfo>()

    private val scannerLazy = lazy { scannerBuilder.setCallback(this).build() }

    private val scanner: Scanner
        get() = scannerLazy.value


    override fun onScanEvent(event: ScanEvent) {
        val device = BluetoothDeviceInfo(event)
        if (results.none { it.address == device.address }) {
            results.add(device)
        }
        // Publishes on every event, even when the address was already listed.
        setValue(results.toArrayList())
    }

    override fun onActive() {
        scanner.start(context)
    }

    override fun onInactive() {
        scanner.stop()
    }
}
