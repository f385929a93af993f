/*
 * Turns a raw Heart Rate Measurement packet into a Resource holding beats per minute. It returns
 * null when there is no packet or too few bytes, and Error when an exception is thrown.
 */
package app.bluetooth

import app.resource.Resource
import app.subscription.DataPacket

object HeartRateParser {
    /**
     * Heart Rate Measurement characteristic
     */
    fun parse(dataPacket: DataPacket?): Resource<Int>? {
        if (dataPacket == null) return null
        return try {
            // The flags byte is read as unsigned. A null or empty data array returns null rather
            // than an error.
            val hrFormatMask = dataPacket.data?.getOrNull(0)?.toUByte()?.toInt() ?: return null
            // Bit 0 of the flags selects a two-byte heart rate value
            val bpm = if (hrFormatMask % 2 == 1 && dataPacket.data.size > 2) {
                // The two bytes are combined little-endian: for example, bytes 44 and 1 give 44 +
                // (1 shl 8) = 300.
                dataPacket.data[1].toUByte().toInt() + (dataPacket.data[2].toUByte().toInt() shl 8)
            } else {
                // A flags byte with no value byte after it yields null.
                if (dataPacket.data.size <= 1) return null
                dataPacket.data[1].toUByte().toInt()
            }
            Resource.Success(bpm)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }
}
