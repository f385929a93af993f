/*
 * A store implements findPending, addPending and loadPending; the other three members forward to
 * them, renaming the arguments.
 */
package pending

import si.garratia.impactwrap.workoutpack.data.model.PendingItem

/**
 * Pack purchases whose payment is still pending: the product (sku), the pack, the customer's last
 * transaction before the purchase and, once settled, the settling transaction. The members below
 * the three that a store implements are the names its callers use for them.
 */
interface PendingTransaction {
    /** Drops the stored entries that match all three values. */
    suspend fun findPending(orderId: String, packId: String, token: String?)

    suspend fun addPending(orderId: String, packId: String, token: String?, type: String?)

    suspend fun loadPending(): List<PendingItem>

    suspend fun getPendingItems(): List<PendingItem> = loadPending()

    /**
     * Arguments map by position: productId to orderId, lastTransactionId to token, and
     * transactionId to type.
     */
    suspend fun savePendingTransaction(productId: String, packId: String, lastTransactionId: String?, transactionId: String?) =
        addPending(productId, packId, lastTransactionId, transactionId)

    /**
     * Drops matching entries through findPending; only product, pack and last transaction id take
     * part in the match.
     */
    suspend fun removePendingItem(productId: String, packId: String, lastTransactionId: String?) =
        findPending(productId, packId, lastTransactionId)
}
