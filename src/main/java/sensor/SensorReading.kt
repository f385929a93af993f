/*
 * Parses a 19-byte packet into three Vector3 samples of three two-byte values each, followed by a
 * one-byte duration. The reading is stamped with the local clock at parse time. It can also
 * express the length of the peak sample as a percentage of a fixed maximum.
 */
package sensor

import app.math.Vector3
import app.math.length
import java.nio.ByteBuffer
import java.nio.ByteOrder

 data class SensorReading(
    val timestamp: Long,
    val duration :Int,
    val readingAtMax: Vector3,
    val readingAtModeChange: Vector3,
    val readingBeforeModeChange: Vector3
) {

    companion object {

        private val INVALID_READING = Vector3(-1024.0, 0.0, 0.0)

        fun parse(data: ByteArray): SensorReading {
            val byteBuffer = ByteBuffer.wrap(data)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)

            val readingAtMax = Vector3(
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
            )

            val readingAtModeChange = Vector3(
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
            )

            val readingBeforeModeChange = Vector3(
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
                byteBuffer.readSensorValue().toDouble(),
            )

            // get() returns a signed byte, so a raw 0xC8 becomes -56 here.
            val duration = byteBuffer.get().toInt()

            // The timestamp comes from this device at parse time, not from the packet.
            return SensorReading(
                System.currentTimeMillis(),
                duration,
                readingAtMax,
                readingAtModeChange,
                readingBeforeModeChange,
            )
        }

    }

    fun getPercentOfMax() : Int {
        val value = readingAtMax.length()
        val maxValue = 7000.0
        // For example, a length of 3500 gives 50. Any length of 7000 or more is capped at 100, and
        // toInt drops the fraction.
        return ((value / maxValue)*100).toInt().coerceAtMost(100)
    }


}
