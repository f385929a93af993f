// Stand-in for a heart-rate monitor strap (a BLE device): see SimulatedBleDevice.
package device

import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * A standard heart-rate monitor: the Heart Rate service with its measurement notifications, a
 * battery level and the device information.
 */
class SimulatedHeartRateMonitor(
    address: String,
    name: String = "HRM Strap",
) : SimulatedBleDevice(address, name) {

    override val advertisedService: UUID = HEART_RATE_SERVICE

    /**
     * The heart-rate measurement is built with notifyingReadable, so it also allows reads, while
     * the Heart Rate service defines that characteristic as notify only.
     */
    override fun buildServices(): List<BluetoothGattService> = listOf(
        service(GENERIC_ACCESS, readable(DEVICE_NAME, name)),
        service(
            DEVICE_INFORMATION,
            readable(MANUFACTURER_NAME, "Polar"),
            readable(MODEL_NUMBER, "H10"),
            readable(SERIAL_NUMBER, "C1A2B3"),
            readable(HARDWARE_REVISION, "1"),
            readable(FIRMWARE_REVISION, "3.1.1"),
            readable(SOFTWARE_REVISION, "3.1.1"),
            readable(SYSTEM_ID, byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)),
        ),
        service(BATTERY_SERVICE, notifyingReadable(BATTERY_LEVEL, byteArrayOf(90))),
        service(HEART_RATE_SERVICE, notifyingReadable(HEART_RATE_MEASUREMENT, byteArrayOf(0, 0))),
    )

    /** One measurement: 8-bit beats per minute up to 255, else the 16-bit little-endian form. */
    fun heartRate(bpm: Int) {
        val value = if (bpm <= 0xff) {
            byteArrayOf(0, bpm.toByte())
        } else {
            byteArrayOf(1, (bpm and 0xff).toByte(), (bpm shr 8).toByte())
        }
        update(HEART_RATE_MEASUREMENT, value)
    }

    fun setBattery(level: Int) = update(BATTERY_LEVEL, byteArrayOf(level.toByte()))

    companion object {
        val HEART_RATE_SERVICE: UUID = standard(0x180D)
        val HEART_RATE_MEASUREMENT: UUID = standard(0x2A37)
    }
}
