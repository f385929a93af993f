/*
 * Builds raw sensor packets from byte pairs and checks what SensorReading.parse and
 * SenseiReading.parse make of them: the axes, the duration byte, the percent-of-max figure, and
 * the rejection of a packet that is too short.
 */
package sensor

import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.BufferUnderflowException

class SensorReadingTest {
    /**
     * Writes the low byte before the high one, the order in which parse reads each two-byte field.
     */
    private fun value(low: Int, high: Int) = byteArrayOf(low.toByte(), high.toByte())

    @Test
    fun punchPacketDecodesThreeVectorsAndDuration() {
        // readingAtMax = (3500, 0, 0): low 0xAC, high (0x0D shl 3); then two zero vectors, then 42
        val packet = value(0xAC, 0x0D shl 3) + value(0, 0) + value(0, 0) +
            value(0x10, 0x28) + value(1, 0) + value(2, 0) +
            ByteArray(6) + byteArrayOf(42)

        val reading = SensorReading.parse(packet)

        assertEquals(3500.0, reading.readingAtMax.x, 0.0)
        assertEquals(1296.0, reading.readingAtModeChange.x, 0.0)
        assertEquals(2.0, reading.readingAtModeChange.z, 0.0)
        assertEquals(42, reading.duration)
        // 3500 is half of the 7000 that counts as 100, hence 50.
        assertEquals(50, reading.getPercentOfMax())
    }

    @Test
    fun percentOfMaxIsCappedAt100() {
        // (4095, 4095, 4095) is 7093 long, past the 7000 that counts as 100
        val hard = SensorReading.parse(value(0xFF, 0x7F) + value(0xFF, 0x7F) + value(0xFF, 0x7F) + ByteArray(13))
        assertEquals(100, hard.getPercentOfMax())
        // a set top bit makes the axis negative
        assertEquals(-1.0, SenseiReading.parse(value(0xFF, 0xF8) + ByteArray(4)).bigSensorData.x, 0.0)
    }

    @Test(expected = BufferUnderflowException::class)
    fun shortPacketIsRejected() {
        // Eighteen bytes are one short of the nineteen the other SensorReading packets use (three
        // pairs for each of three vectors plus one duration byte), and the buffer's underflow
        // escapes parse.
        SensorReading.parse(ByteArray(18))
    }

    @Test
    fun rawVectorPacketDecodes() {
        val reading = SenseiReading.parse(value(5, 0) + value(6, 0) + value(0x10, 0x28))
        assertEquals(listOf(5.0, 6.0, 1296.0), reading.bigSensorData.let { listOf(it.x, it.y, it.z) })
    }
}
