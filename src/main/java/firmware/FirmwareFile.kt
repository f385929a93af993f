/*
 * Pairs firmware metadata and byte size with a factory that opens a fresh image stream on each
 * call.
 */
package firmware

import java.io.InputStream
import si.garratia.impactwrap.bluetooth.firmware.FirmwareInfo

class FirmwareFile(
    val info: FirmwareInfo,
    val size: Int,
    private val streamFactory: () -> InputStream
) {
    fun openStream(): InputStream = streamFactory()
}
