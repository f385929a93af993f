/*
 * Decodes the first six bytes of a packet into a Vector3 of three two-byte sensor values, low byte
 * first. Bytes after those six are ignored, and fewer than six throw BufferUnderflowException.
 */
package sensor

import app.math.Vector3
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class SenseiReading(val bigSensorData: Vector3) {
    companion object {

        fun parse(data: ByteArray): SenseiReading {
            val byteBuffer = ByteBuffer.wrap(data)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)

            val bigSensorData = Vector3(
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
            )
            return SenseiReading(bigSensorData)
        }

    }
}
