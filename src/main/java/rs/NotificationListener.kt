/*
 * A single-method callback, usable as a lambda, that receives each notified data packet.
 */
package rs

import bluetooth.DataPacket

/**
 * Receives every value that the device notifies on one characteristic.
 */
fun interface NotificationListener {
    fun onNotification(packet: DataPacket)
}
