/*
 * Holds the signal strength, device name and address from one scan result, and can be built
 * straight from a ScanEvent.
 */
package sensor

import scan.ScanEvent

data class BluetoothDeviceInfo(
    val rssi : Int,
    val name : String?,
    val address : String?
) {

    constructor(scanEvent: ScanEvent): this(scanEvent.rssi, scanEvent.device.name, scanEvent.device.address)

}
