/*
 * Keeps a list of pending purchase records, serialized by Moshi through ValueCache under a single
 * key. Every change is a full read-modify-write. loadPending reads the whole list, addPending
 * appends one record and rewrites the list, and findPending filters out matching records and
 * rewrites what remains.
 */
package app.purchase

import android.content.Context
import app.store.ValueCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Provider
import pending.PendingTransaction
import si.garratia.impactwrap.workoutpack.data.model.PendingItem

class PendingTransactionStore(context: Context, moshi: Provider<Moshi>) :
    PendingTransaction,
    ValueCache(TAG, context, moshi) {

    suspend fun savePending(pending: List<PendingItem>) {
        // Moshi needs the parameterized List<PendingItem> type because the element type is erased
        // at runtime.
        val listType = Types.newParameterizedType(List::class.java, PendingItem::class.java)
        super.writeCached(PENDING_KEY, pending, listType)
    }

    /**
     * This removes rather than returns records: every entry whose orderId, packId and token all
     * equal the arguments is dropped, duplicates included. A null token matches only entries whose
     * token is also null.
     */
    override suspend fun findPending(orderId: String, packId: String, token: String?) {
        val allPending = loadPending()
        val listType = Types.newParameterizedType(List::class.java, PendingItem::class.java)
        val pending = allPending.filter {
            !(it.orderId == orderId &&
                it.packId == packId &&
                it.token == token)
        }
        writeCached(PENDING_KEY, pending, listType)
    }

    override suspend fun addPending(orderId: String, packId: String, token: String?, type: String?) {
        val allPending = loadPending()
        val pending = mutableListOf<PendingItem>().apply {
            addAll(allPending)
            // No check for an identical existing record, so repeated calls store duplicates.
            add(PendingItem(orderId, packId, token, type))
        }
        savePending(pending)
    }

    override suspend fun loadPending(): List<PendingItem> {
        val listType = Types.newParameterizedType(List::class.java, PendingItem::class.java)
        // A null result from readCached, such as when nothing was saved yet, becomes an empty
        // list.
        return readCached(PENDING_KEY, listType) as List<PendingItem>? ?: emptyList()
    }

    companion object {
        private const val TAG = "PurchaseProvider"
        private const val PENDING_KEY = "pending_transactions"
    }
}
