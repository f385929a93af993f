/*
 * Request body with two nullable numbers marked @SerializeNulls and four defaulted fields.
 * ClaimBagRequestJsonAdapter applies the same defaults when those four are absent from JSON.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

@JsonClass(generateAdapter = true)
class ClaimBagRequest(
    @SerializeNulls
    val bagNumber: Int?,
    @SerializeNulls
    val stationNumber: Int?,
    val autoClaimAvailable: Boolean = false,
    val hideScore: Boolean? = null,
    val sessionId: String? = null,
    val currentLocation: CurrentLocation? = null,
)
