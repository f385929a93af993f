/*
 * Uploads a firmware image to a BLE sensor, then checks that the sensor comes back with the
 * expected version. update takes the first sensor from the flow and runs one GATT chain that
 * writes a start byte, the image in chunks and an end byte. It then waits for the sensor to
 * disconnect and for a new sensor instance to appear. The chunk reader posts fractional progress
 * as it reads.
 */
package firmware

import android.content.Context
import androidx.lifecycle.asFlow
import ble.awaitConnect
import chunk.ChunkSource
import chunk.WriteBytes
import error.WriteFailedException
import gatt.BluetoothGatt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer
import okio.source
import request.CharacteristicResult
import app.resource.Resource
import app.resource.ResourceLiveData
import app.bluetooth.BleSensor
import si.garratia.impactwrap.bluetooth.CONTROL_CHARACTERISTIC_UUID
import si.garratia.impactwrap.bluetooth.DATA_CHARACTERISTIC_UUID
import si.garratia.impactwrap.bluetooth.FIRMWARE_SERVICE_UUID
import si.garratia.impactwrap.bluetooth.IwConnectedSensor
import si.garratia.impactwrap.bluetooth.STATUS_CHARACTERISTIC_UUID
import si.garratia.impactwrap.bluetooth.STATUS_SERVICE_UUID
import si.garratia.impactwrap.bluetooth.SensorConnectionBroker

class FirmwareUpdater(
    private val context: Context,
    private val sensorConnectionBroker : SensorConnectionBroker
) : FirmwareUploader {

    override suspend fun update(
        sensors: Flow<BleSensor>,
        firmware: FirmwareFile,
        progressReporter: ResourceLiveData<Unit>
    ) = coroutineScope {
        // The flow is collected on the main dispatcher, and consume cancels the produceIn channel
        // when the block ends, whether normally or by an exception.
        withContext(Dispatchers.Main) {
            sensors.produceIn(this).consume {
                progressReporter.emitValue(Resource.Loading(progress = 0.0f))
                // Suspends until the flow emits its first sensor, which becomes the upload target.
                val sensor = receive()

                val chunkReader = FirmwareChunkReader(firmware, progressReporter)

                // The chain is built on the status characteristic. 0x00 is written to the control
                // characteristic before any data chunk and 0x01 after the last one.
                val firmwareWrite =
                    BluetoothGatt.with(context).characteristic(STATUS_SERVICE_UUID, STATUS_CHARACTERISTIC_UUID)
                        .writeNoResponse(FIRMWARE_SERVICE_UUID, CONTROL_CHARACTERISTIC_UUID, WriteBytes(byteArrayOf(0x00)))
                        .writeChunks(FIRMWARE_SERVICE_UUID, DATA_CHARACTERISTIC_UUID, chunkReader)
                        .writeNoResponse(FIRMWARE_SERVICE_UUID, CONTROL_CHARACTERISTIC_UUID, WriteBytes(byteArrayOf(0x01)))

                // Connects to the sensor's device and runs the whole chain; the cast assumes the
                // result is a CharacteristicResult.
                val result = firmwareWrite.awaitConnect(sensor.device) as CharacteristicResult

                // Handle disconnect (will boot)
                if (!result.isSuccess) throw WriteFailedException()

                sensorConnectionBroker.rememberAddress(sensor.address)

                // Suspends until the old sensor reports that it is no longer connected.
                sensor.connectedLiveData.asFlow().first { it == false }

                // The identity check skips the instance from before the update, so the next
                // distinct emission is taken as the rebooted sensor. It must be an
                // IwConnectedSensor, or the cast throws.
                val newSensor = sensors.first { it !== sensor } as IwConnectedSensor

                if (newSensor.firmwareVersion != firmware.info.version) {
                    throw IllegalStateException("Firmware update failed. Expected: ${firmware.info.version} Actual: ${newSensor.firmwareVersion}")
                }

                progressReporter.emitValue(Resource.Success(Unit))
            }
        }
    }

    /**
     * Feeds the image to writeChunks. open resets the stream and the byte count, read returns
     * chunks until the stream ends, and close releases the stream.
     */
    private class FirmwareChunkReader(private val firmware : FirmwareFile, private val progressReporter: ResourceLiveData<Unit>) : ChunkSource {
        private val buffer = ByteArray(20)
        private var stream : BufferedSource? = null
        private var bytesRead = 0

        override fun open() {
            stream = firmware.openStream().source().buffer()
            bytesRead = 0
        }

        override fun read(): ByteArray? {
            val stream = stream ?: throw IllegalStateException("Stream not opened")
            val read = stream.read(buffer)

            // A negative read means end of stream, and null tells the writer there are no more
            // chunks.
            if(read < 0) return null

            bytesRead += read

            // The fraction of firmware.size sent so far; for example, 60 of 200 bytes gives 0.3.
            val progress = bytesRead.toFloat() / firmware.size
            progressReporter.postValueFiltered(Resource.Loading(progress = progress))

            // A full read returns the shared 20-byte buffer itself, so the caller must use it
            // before the next read. A short final read gets its own trimmed copy.
            return if(read != buffer.size) {
                buffer.copyOf(read)
            } else buffer
        }

        override fun close() {
            stream?.close()
        }
    }
}
