/*
 * Moshi model with one nullable message; its adapter is generated.
 */
package si.garratia.impactwrap.oneplatform.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinGymResult(
    val message: String?
)
