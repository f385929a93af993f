/*
 * A firmware release's version together with its changelog lines, each read from and written to
 * JSON by its matching adapter class.
 */
package si.garratia.impactwrap.bluetooth.firmware

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.bluetooth.data.Version

@JsonClass(generateAdapter = true)
data class FirmwareInfo(
    val version: Version,
    val improvements: List<ChangelogLine>
) {

    @JsonClass(generateAdapter = true)
    data class ChangelogLine(
        val description: String
    )
}
