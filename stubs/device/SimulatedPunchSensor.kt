// Stand-in for the punch sensor on the bag (a BLE device): see SimulatedBleDevice.
package device

import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * The punch sensor: device information with its firmware version, a battery level, and its own
 * sensor service with the reading characteristic (a notification per punch), the optional
 * three-axis characteristic and the on/off switch (1 on, 0 off).
 */
class SimulatedPunchSensor(
    address: String,
    name: String = "ImpactWrap",
    private var firmwareVersion: String = "1.4.0",
    private var batteryLevel: Int = 85,
    /** The version a firmware image names in its first line ("IW-FW <version>"); without one the sensor keeps its own. */
    private val versionOfImage: (ByteArray) -> String = { image ->
        image.decodeToString().lineSequence().first().takeIf { it.startsWith("IW-FW ") }?.removePrefix("IW-FW ") ?: firmwareVersion
    },
) : SimulatedBleDevice(address, name) {

    private var image: java.io.ByteArrayOutputStream? = null

    /** The last firmware image installed over the air. */
    var installedImage: ByteArray? = null
        private set

    override val advertisedService: UUID = SENSOR_SERVICE

    override fun buildServices(): List<BluetoothGattService> = listOf(
        service(GENERIC_ACCESS, readable(DEVICE_NAME, name)),
        service(
            DEVICE_INFORMATION,
            readable(FIRMWARE_REVISION, firmwareVersion),
            readable(MANUFACTURER_NAME, "ImpactWrap"),
            readable(MODEL_NUMBER, "IW-1"),
        ),
        service(BATTERY_SERVICE, notifyingReadable(BATTERY_LEVEL, byteArrayOf(batteryLevel.toByte()))),
        service(
            SENSOR_SERVICE,
            notifyingReadable(DATA, ByteArray(READING_SIZE)),
            notifyingReadable(OPTIONAL_DATA, ByteArray(6)),
            writable(SWITCH, byteArrayOf(1)),
        ),
        service(FIRMWARE_SERVICE, writable(FIRMWARE_CONTROL, byteArrayOf(0)), writable(FIRMWARE_DATA, ByteArray(0))),
    )

    /**
     * The firmware update: control 0 opens an image, data writes append to it, control 1 installs
     * it (the firmware revision then reads [versionOfImage] of it) and reboots, dropping the link.
     */
    @Suppress("DEPRECATION")
    override fun onWrite(uuid: UUID, value: ByteArray) {
        when {
            uuid == FIRMWARE_CONTROL && value.contentEquals(byteArrayOf(0)) -> image = java.io.ByteArrayOutputStream()
            uuid == FIRMWARE_DATA -> image?.write(value)
            uuid == FIRMWARE_CONTROL && value.contentEquals(byteArrayOf(1)) -> {
                val bytes = image?.toByteArray() ?: return
                image = null
                installedImage = bytes
                firmwareVersion = versionOfImage(bytes)
                characteristic(FIRMWARE_REVISION)?.value = firmwareVersion.toByteArray(Charsets.UTF_8)
                disconnector?.invoke()
            }
        }
    }

    /** Whether measuring is switched on (the switch characteristic reads 1). */
    @Suppress("DEPRECATION")
    val isOn: Boolean
        get() = characteristic(SWITCH)?.value?.firstOrNull() == 1.toByte()

    // The level goes out as one byte with no range check, while the standard Battery Level
    // characteristic carries a percentage from 0 to 100.
    fun setBattery(level: Int) {
        batteryLevel = level
        update(BATTERY_LEVEL, byteArrayOf(level.toByte()))
    }

    /**
     * A punch: the acceleration at its peak, at the mode change and before it (sensor units, 0 to
     * 4095 on each axis), and its duration; the optional three-axis characteristic then carries the
     * peak. Nothing is sent while switched off.
     */
    fun punch(
        atMax: Triple<Int, Int, Int>,
        atModeChange: Triple<Int, Int, Int> = atMax,
        beforeModeChange: Triple<Int, Int, Int> = Triple(0, 0, 0),
        duration: Int = 12,
    ) {
        if (!isOn) return
        val bytes = ByteArray(READING_SIZE)
        var i = 0
        for ((x, y, z) in listOf(atMax, atModeChange, beforeModeChange)) {
            for (v in listOf(x, y, z)) {
                bytes[i++] = (v and 0xff).toByte()
                bytes[i++] = ((v shr 8) shl 3).toByte()
            }
        }
        bytes[i] = duration.toByte()
        update(DATA, bytes)
        update(OPTIONAL_DATA, bytes.copyOf(6))
    }

    companion object {
        /** Nine two-byte axis values and one duration byte. */
        const val READING_SIZE = 19

        val SENSOR_SERVICE: UUID = UUID.fromString("6d480f49-91d3-4a18-be29-0d27f4109c23")
        val DATA: UUID = UUID.fromString("3002c4df-5cf0-469b-97c9-50ce46d8cf56")
        val OPTIONAL_DATA: UUID = UUID.fromString("2c765346-6aba-4fdc-b576-37d409574590")
        val SWITCH: UUID = UUID.fromString("489f0057-16a0-4722-9510-3a602e7c915a")
        val FIRMWARE_SERVICE: UUID = UUID.fromString("863fbe40-6076-11e5-b8a9-0002a5d5c51b")
        val FIRMWARE_CONTROL: UUID = UUID.fromString("b7234a39-55d3-41c2-8af8-55363bbae6c5")
        val FIRMWARE_DATA: UUID = UUID.fromString("0ce5bb69-3c5a-49a6-b9db-da00573e004b")
    }
}
