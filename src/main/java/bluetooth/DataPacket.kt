/*
 * Pairs a characteristic's bytes with the GATT status of the command that produced them and the
 * elapsedRealtime at construction. The bytes are offered raw, as unsigned numbers or as UTF-8
 * text.
 */
package bluetooth

import android.bluetooth.BluetoothGatt
import android.os.SystemClock
import java.util.UUID

/**
 * One value read from, written to or notified by a characteristic of a BLE device.
 *
 * @property uuid the characteristic the value belongs to
 * @property value the raw bytes
 * @property status the GATT status of the command ([BluetoothGatt.GATT_SUCCESS] when it worked)
 */
class DataPacket(
    val uuid: UUID,
    val value: ByteArray,
    val status: Int = BluetoothGatt.GATT_SUCCESS,
    val timestamp: Long = SystemClock.elapsedRealtime(),
) {
    /**
     * The status defaults to GATT_SUCCESS, so a packet built without one counts as successful.
     */
    val wasSuccessful: Boolean
        get() = status == BluetoothGatt.GATT_SUCCESS

    /** The raw bytes. */
    val data: ByteArray
        get() = value

    /** Each byte as an unsigned number (a battery level of 85 % reads as 85). */
    val values: List<Int>
        get() = value.map { it.toInt() and 0xff }

    /** The bytes as UTF-8 text (the device-information characteristics are strings). */
    val string: String
        get() = String(value, Charsets.UTF_8)

    fun text(): String = string

    fun bytes(): ByteArray = value

    /**
     * Two hex digits per byte, so bytes 10 and -1 print as 0a ff.
     */
    override fun toString(): String =
        "DataPacket(uuid=$uuid, status=$status, value=${value.joinToString(" ") { "%02x".format(it) }})"
}
