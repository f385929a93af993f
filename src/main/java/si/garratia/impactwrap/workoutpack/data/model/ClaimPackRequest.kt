/*
 * Request body that pairs a SKU with a transaction id, serialised by Moshi.
 */
package si.garratia.impactwrap.workoutpack.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClaimPackRequest(
    val sku: String,
    val txId: String,
)
