/*
 * While started, one notification listener is registered on the device's connection from
 * BluetoothConnections. Every packet it receives goes to the callback current at that moment. The
 * started flag makes start and stop idempotent. The connection is looked up on each start and stop
 * rather than held.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.bluetooth3.BluetoothConnections
import java.util.UUID
import rs.NotificationListener

/**
 * The notifications of one characteristic of [device], delivered to the callback while started.
 */
class CharacteristicDataSubscription(
    private val context: Context,
    private val device: BluetoothDevice,
    private val serviceUUID: UUID,
    private val characteristicUUID: UUID,
) : DataSubscription {
    /**
     * Null drops incoming packets; a callback set after start takes effect from the next
     * notification.
     */
    private var callback: ResultCallback? = null
    private var started = false

    /**
     * The same listener object is registered and unregistered, so stop removes exactly what start
     * added.
     */
    private val listener = NotificationListener { packet -> callback?.onResult(packet) }

    override fun setCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    override fun start() {
        if (started) return
        started = true
        connection().registerNotification(characteristicUUID, listener)
    }

    override fun stop() {
        if (!started) return
        started = false
        connection().unregisterNotification(characteristicUUID, listener)
    }

    private fun connection() = BluetoothConnections.getInstance(context).getConnection(device)

    override fun toString() = "CharacteristicDataSubscription(${device.address}, $serviceUUID, $characteristicUUID)"
}
