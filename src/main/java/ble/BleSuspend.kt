package ble

import android.bluetooth.BluetoothDevice
import bluetooth.CharacteristicResult
import bluetooth.OperationRequest
import app.ble.awaitConnect as runAndAwait

/** Runs the operation on [device] and suspends until its results are in. */
suspend fun OperationRequest.awaitConnect(device: BluetoothDevice): CharacteristicResult = runAndAwait(device)
