/*
 * Holds a scanned device, its signal strength and the raw advertisement bytes, which may be null.
 */
package scanner

import android.bluetooth.BluetoothDevice

/**
 * One advertisement seen while scanning.
 */
class ScanEvent(val device: BluetoothDevice, val rssi: Int, val scanRecord: ByteArray?) {
    override fun toString() = "ScanEvent(${device.address}, rssi=$rssi)"
}
