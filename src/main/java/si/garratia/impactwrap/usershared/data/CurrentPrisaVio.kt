/*
 * Pairs a PrisaVio with a GymMemberData; both are required and non-null.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CurrentPrisaVio(
    val prisaVio: PrisaVio,
    val memberData: GymMemberData
)
