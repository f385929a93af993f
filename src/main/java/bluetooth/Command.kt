/*
 * Each command runs against a DeviceConnection and reports through callbacks instead of returning.
 * Read hands the connection's read result straight to done and never reports progress. Write opens
 * its ChunkSource, writes one copied chunk at a time and waits for each write's callback before
 * reading the next, so chunks go out in order. The first failing write ends it, and the source is
 * closed on every ending.
 */
package bluetooth

import android.bluetooth.BluetoothGatt
import chunk.ChunkSource
import connection.DeviceConnection
import java.util.UUID

/**
 * One GATT command of an [Operation] on a characteristic.
 */
abstract class Command(val service: UUID, val characteristic: UUID) {

    /**
     * Runs the command on [connection]; [progress] gets the count of chunks written so far and
     * [done] the result.
     */
    abstract fun execute(connection: DeviceConnection, progress: (Int) -> Unit, done: (DataPacket) -> Unit)

    class Read(service: UUID, characteristic: UUID) : Command(service, characteristic) {
        override fun execute(connection: DeviceConnection, progress: (Int) -> Unit, done: (DataPacket) -> Unit) =
            connection.read(service, characteristic, done)
    }

    /**
     * Writes what [source] hands out, one write per chunk, with or without a response.
     */
    class Write(
        service: UUID,
        characteristic: UUID,
        private val source: ChunkSource,
        private val withResponse: Boolean,
    ) : Command(service, characteristic) {

        override fun execute(connection: DeviceConnection, progress: (Int) -> Unit, done: (DataPacket) -> Unit) {
            // Every exit, including a failed open, goes through this wrapper, so the source is
            // closed once before done is called.
            val finished = { packet: DataPacket ->
                source.close()
                done(packet)
            }
            try {
                source.open()
            } catch (e: Exception) {
                finished(DataPacket(characteristic, ByteArray(0), BluetoothGatt.GATT_FAILURE))
                return
            }
            writeNext(connection, 0, null, progress, finished)
        }

        private fun writeNext(
            connection: DeviceConnection,
            written: Int,
            last: DataPacket?,
            progress: (Int) -> Unit,
            done: (DataPacket) -> Unit,
        ) {
            // A read that throws ends the command with GATT_FAILURE; chunks already written stay
            // written.
            val chunk = try {
                source.read()
            } catch (e: Exception) {
                done(DataPacket(characteristic, ByteArray(0), BluetoothGatt.GATT_FAILURE))
                return
            }
            // Null means the source is exhausted. done gets the last write's packet, or an empty
            // successful packet when the source had no chunks at all.
            if (chunk == null) {
                done(last ?: DataPacket(characteristic, ByteArray(0)))
                return
            }
            // copyOf means a source that refills one buffer cannot change bytes already passed to
            // the connection.
            connection.write(service, characteristic, chunk.copyOf(), withResponse) { result ->
                if (!result.wasSuccessful) {
                    done(result)
                } else {
                    // After the third successful write, progress gets 3; the count starts again
                    // from 0 on each execute.
                    progress(written + 1)
                    writeNext(connection, written + 1, result, progress, done)
                }
            }
        }
    }
}
