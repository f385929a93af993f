/*
 * A single-method callback, usable as a Kotlin lambda, that receives the connection whose
 * discovery finished.
 */
package ps

import app.bluetooth2.BluetoothConnection

/**
 * Told when a connection has discovered the services and characteristics of its device.
 */
fun interface CharacteristicListener {
    fun onCharacteristicsDiscovered(connection: BluetoothConnection)
}
