/*
 * Holds integer min and max bounds plus a color string, read and written through Moshi.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HrmZoneData(
    val min: Int,
    val max: Int,
    val hexColor: String
)
