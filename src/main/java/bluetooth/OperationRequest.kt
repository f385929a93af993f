/*
 * Each builder call appends one command and returns the same request, so calls chain and run in
 * the order written. forDevice copies the commands, observers and listener into a new
 * GattOperation. Later builder calls therefore do not change operations already built, and one
 * request can build operations for several devices.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import chunk.ChunkSource
import java.util.UUID

/**
 * Builds an [Operation]: the commands to run in order, an optional listener, then the device.
 */
class OperationRequest(private val context: Context) {
    private val commands = ArrayList<Command>()
    /**
     * Command does not override equals, so two reads of the same characteristic are separate keys
     * with their own observers.
     */
    private val commandObservers = HashMap<Command, (Command, DataPacket) -> Unit>()
    private var listener: OperationListener? = null

    fun read(service: UUID, characteristic: UUID): OperationRequest = apply {
        commands.add(Command.Read(service, characteristic))
    }

    /** Reads the characteristic and hands its result to [observer] as soon as it arrives. */
    fun forCharacteristic(
        service: UUID,
        characteristic: UUID,
        observer: (Command, DataPacket) -> Unit,
    ): OperationRequest = apply {
        val command = Command.Read(service, characteristic)
        commands.add(command)
        commandObservers[command] = observer
    }

    /** Reads the characteristic (its current value opens the operation's results). */
    fun characteristic(service: UUID, characteristic: UUID): OperationRequest = read(service, characteristic)

    /**
     * write and writeNoResponse differ only in the withResponse flag handed to Command.Write.
     */
    fun write(service: UUID, characteristic: UUID, source: ChunkSource): OperationRequest = apply {
        commands.add(Command.Write(service, characteristic, source, withResponse = true))
    }

    fun writeNoResponse(service: UUID, characteristic: UUID, source: ChunkSource): OperationRequest = apply {
        commands.add(Command.Write(service, characteristic, source, withResponse = false))
    }

    /** Writes every chunk of [source] (each one confirmed by the device before the next). */
    fun writeChunks(service: UUID, characteristic: UUID, source: ChunkSource): OperationRequest =
        write(service, characteristic, source)

    /**
     * The last call wins; null removes the listener.
     */
    fun withListener(listener: OperationListener?): OperationRequest = apply {
        this.listener = listener
    }

    fun forDevice(device: BluetoothDevice): Operation =
        GattOperation(context, device, commands.toList(), commandObservers.toMap(), listener)
}
