/*
 * Read-only extension properties that give PendingItem's sku, packId, lastTxId and txId the names
 * its callers expect. Each of sku, lastTxId and txId is read under two names.
 */
package app.purchase

import si.garratia.impactwrap.workoutpack.data.model.PendingItem

// The fields of a pending purchase under the names the store and the purchase manager use.

/** The product bought (its store sku). */
internal val PendingItem.orderId: String get() = sku
internal val PendingItem.productId: String get() = sku

/** The pack the purchase is for. */
internal val PendingItem.platformUserId: String get() = packId

/** The customer's last transaction before the purchase started. */
internal val PendingItem.token: String? get() = lastTxId
/**
 * token and initialTransactionId both read lastTxId, so both are null when it is.
 */
internal val PendingItem.initialTransactionId: String? get() = lastTxId

/** The transaction that settled the pending payment. */
internal val PendingItem.type: String? get() = txId
internal val PendingItem.transactionIdentifier: String? get() = txId
