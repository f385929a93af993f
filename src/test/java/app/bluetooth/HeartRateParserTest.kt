/*
 * Feeds raw packets to HeartRateParser. Flags in the first byte select an 8- or 16-bit value, and
 * short or missing packets give null.
 */
package app.bluetooth

import app.resource.Resource
import bluetooth.DataPacket
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HeartRateParserTest {
    /**
     * Builds a packet from int literals converted to bytes, with a random UUID and zeroed
     * remaining fields.
     */
    private fun packet(vararg bytes: Int) = DataPacket(UUID.randomUUID(), ByteArray(bytes.size) { bytes[it].toByte() }, 0, 0L)

    @Test
    fun eightBitValue() {
        assertEquals(Resource.Success(72), HeartRateParser.parse(packet(0x00, 72)))
    }

    @Test
    fun sixteenBitValueIsLittleEndian() {
        // flags bit 0 set: 0x012C = 300 bpm, low byte first
        assertEquals(Resource.Success(300), HeartRateParser.parse(packet(0x01, 0x2C, 0x01)))
    }

    @Test
    fun missingValueGivesNothing() {
        assertNull(HeartRateParser.parse(packet(0x00)))
        assertNull(HeartRateParser.parse(packet()))
        assertNull(HeartRateParser.parse(null))
    }
}
