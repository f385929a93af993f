/*
 * Wraps a ClaimPackRequest under a payment key for a Moshi-serialised body.
 */
package si.garratia.impactwrap.workoutpack.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayerDataBodyModel(
    val payment: ClaimPackRequest,
)
