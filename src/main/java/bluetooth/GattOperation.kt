/*
 * execute resets the state, looks the connection up once and starts run at index 0. Each command's
 * done callback records the packet, notifies the listener and the observer, then runs the next
 * index. cancel only sets a flag that the callbacks check, so a cancelled operation reports
 * nothing further, not even onFinished.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.bluetooth3.BluetoothConnections
import java.util.UUID

/**
 * Runs [commands] one after another on the device's connection. The first failing command ends
 * the operation; the listener then gets the results so far as unsuccessful.
 */
internal class GattOperation(
    private val context: Context,
    private val device: BluetoothDevice,
    private val commands: List<Command>,
    private val commandObservers: Map<Command, (Command, DataPacket) -> Unit>,
    private val listener: OperationListener?,
) : Operation {
    /**
     * Keyed by characteristic, so a second command on the same characteristic overwrites the first
     * one's packet but keeps its position.
     */
    private val results = LinkedHashMap<UUID, DataPacket>()

    /**
     * Volatile, so a cancel from another thread is seen by the next callback.
     */
    @Volatile
    private var cancelled = false

    override fun execute() {
        cancelled = false
        results.clear()
        val connection = BluetoothConnections.getInstance(context).getConnection(device)
        run(connection, 0)
    }

    private fun run(connection: connection.DeviceConnection, index: Int) {
        if (cancelled) return
        // Past the last command, every command has succeeded; an empty list finishes at once with
        // success and no results.
        val command = commands.getOrNull(index)
        if (command == null) {
            listener?.onFinished(this, CharacteristicResult(results.toMap(), true))
            return
        }
        listener?.onCommandStart(this, command)
        command.execute(
            connection,
            { written -> if (!cancelled) listener?.onCommandProgress(this, command, written) },
        ) { result ->
            if (cancelled) return@execute
            results[command.characteristic] = result
            listener?.onCommandResult(this, command, result)
            // Observers run after the listener's onCommandResult, for failed results too.
            commandObservers[command]?.invoke(command, result)
            if (result.wasSuccessful) {
                run(connection, index + 1)
            } else {
                listener?.onFinished(this, CharacteristicResult(results.toMap(), false))
            }
        }
    }

    override fun cancel() {
        cancelled = true
    }
}
