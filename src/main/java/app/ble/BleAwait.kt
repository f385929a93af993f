package app.ble

import android.bluetooth.BluetoothDevice
import app.bluetooth2.BluetoothManager2
import bluetooth.CharacteristicResult
import bluetooth.OperationRequest

/** Starts the connection and suspends until it is ready. */
suspend fun BluetoothManager2.startAndAwaitReady() = startAndAwaitReady(this)

/** Starts the connection and suspends until it is ready. */
suspend fun BluetoothManager2.awaitConnect() = startAndAwaitReady(this)

/** Runs the read on [device] and suspends until its results are in. */
suspend fun GattReader.connect(device: BluetoothDevice): CharacteristicResult = awaitConnect(device)

/** Runs [action] on [device] and suspends until its results are in. */
suspend fun awaitConnect(action: OperationRequest, device: BluetoothDevice): CharacteristicResult =
    action.awaitConnect(device)
