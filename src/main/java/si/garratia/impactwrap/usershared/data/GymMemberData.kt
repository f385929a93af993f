/*
 * Holds a single approval flag that Moshi converts to and from JSON.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GymMemberData(
    val isMemberApproved: Boolean
)
