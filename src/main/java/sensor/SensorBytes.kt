/*
 * Reads two bytes into one Int, low byte first. For example, high 0x10 and low 0x34 give (16 ushr
 * 3) shl 8 or 52 = 564.
 */
package sensor

import java.nio.ByteBuffer

fun ByteBuffer.readSensorValue(): Int {
    val low = get()
    val high = get()

    val lowInt = low.toInt() and 0xff
    val highInt = (high.toInt() ushr 3) shl 8

    return highInt or lowInt
}
