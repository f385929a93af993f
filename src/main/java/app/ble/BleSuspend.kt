/*
 * Wraps two callback-based Bluetooth APIs as suspend functions. startAndAwaitReady sets a
 * connection listener, starts the manager and suspends until a state change reports 2.
 * awaitConnect builds an operation for a device, executes it and returns the result passed to
 * onFinished. In both functions, cancelling the coroutine removes the listener or cancels the
 * operation, so no callback stays registered.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.bluetooth2.BluetoothConnection
import app.bluetooth2.BluetoothManager2
import app.bluetooth2.ConnectionEventListener
import bluetooth.CharacteristicResult
import bluetooth.Command
import bluetooth.DataPacket
import bluetooth.Operation
import bluetooth.OperationListener
import bluetooth.OperationRequest

suspend fun startAndAwaitReady(manager: BluetoothManager2) {
    suspendCancellableCoroutine<Unit> { continuation ->
        manager.setListener(object : ConnectionEventListener {

            override fun onStateChanged(connection: BluetoothConnection, state: Int) {
                // Resume once the connection reports state 2.
                if (state == 2) {
                    continuation.resume(Unit)
                    // drop the listener once the continuation has resumed
                    manager.setListener(null)
                }
            }
        })
        // Registered before start(), so a cancellation at any point after this also clears the
        // listener.
        continuation.invokeOnCancellation {
            manager.setListener(null)
        }
        // Called last, so the listener is already in place for any state change that start()
        // triggers.
        manager.start()
    }
}

suspend fun OperationRequest.awaitConnect(device: BluetoothDevice): CharacteristicResult =
    suspendCancellableCoroutine { continuation ->

        val connectOperation = withListener(object : OperationListener {

            // Progress, per-command results and command starts are ignored; only the final result
            // resumes the caller.
            override fun onCommandProgress(
                operation: Operation,
                command: Command,
                value: Int
            ) {
                /** Do nothing here. */
            }

            override fun onCommandResult(
                operation: Operation,
                command: Command,
                value: DataPacket
            ) {
                /** Do nothing here. */
            }

            override fun onCommandStart(operation: Operation, command: Command) {
                /** Do nothing here. */
            }

            override fun onFinished(operation: Operation, results: CharacteristicResult) {
                // Expects a single onFinished per operation, because resuming the same
                // continuation twice throws IllegalStateException.
                continuation.resume(results)
            }
        }).forDevice(device)

        continuation.invokeOnCancellation {
            connectOperation.cancel()
        }

        connectOperation.execute()
    }
