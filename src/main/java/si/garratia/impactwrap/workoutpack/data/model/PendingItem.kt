/*
 * Pending pack item with a required SKU and pack id and optional transaction ids, serialised by
 * Moshi.
 */
package si.garratia.impactwrap.workoutpack.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingItem(
    val sku: String,
    val packId: String,
    val lastTxId: String?,
    val txId: String?,
)
