/*
 * Joins a delegate subscription with a one-shot read-style operation on one characteristic of a
 * device. setCallback stores the callback here and also forwards it to the delegate, so both
 * sources report to the same callback. start launches the delegate first and then the operation.
 * stop cancels any pending operation before stopping the delegate.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import java.util.UUID
import gatt.BluetoothGatt
import bluetooth.DataSubscription
import bluetooth.ResultCallback
import bluetooth.Operation

/**
 * Wraps [delegate] and, when started, also runs an operation on the given
 * characteristic of [device], passing its result to the callback.
 */
class CharacteristicSubscription(
    private val context: Context,
    private val device: BluetoothDevice,
    private val delegate: DataSubscription,
    private val serviceUUID: UUID,
    private val characteristicUUID: UUID
) : DataSubscription {

    private var resultCallback: ResultCallback? = null

    /**
     * Holds the running characteristic operation until its result arrives or stop() runs; null
     * otherwise.
     */
    private var pendingOperation: Operation? = null

    override fun setCallback(callback: ResultCallback?) {
        resultCallback = callback
        delegate.setCallback(callback)
    }

    override fun start() {
        delegate.start()

        val gatt =
            BluetoothGatt.from(context)
                .forCharacteristic(
                    serviceUUID,
                    characteristicUUID,
                    { _, commandResult ->
                        resultCallback?.onResult(commandResult)
                        // Cleared here so that a later stop() does not cancel an operation that
                        // has already finished.
                        pendingOperation = null
                    })
                .forDevice(device)

        gatt.execute()
        pendingOperation = gatt
    }

    override fun stop() {
        pendingOperation?.cancel()
        delegate.stop()
        pendingOperation = null
    }


}
