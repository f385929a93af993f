/*
 * Exercises PendingTransactionStore on the Robolectric application context, with Moshi built from
 * the default adapters and handed in through a Provider. Each test saves purchases by product,
 * pack and transaction id, removes one, and reads back what is left. The removal rule is therefore
 * seen only through getPendingItems.
 */
package app.purchase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network2.MoshiModule
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pack purchases whose payment is pending: kept until their claim is settled, one by one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PendingTransactionStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())

    @Test
    fun removingASettledPurchaseKeepsTheOthersPending(): Unit = runBlocking {
        val store = PendingTransactionStore(context, Provider { moshi })
        store.savePendingTransaction("sku-starter", "pack-starter", "tx-1", null)
        store.savePendingTransaction("sku-power", "pack-power", "tx-2", null)

        // Only the first purchase matches. The second keeps its pack and last transaction id, as
        // the checks below show.
        store.removePendingItem("sku-starter", "pack-starter", "tx-1")

        val left = store.getPendingItems()
        assertEquals(listOf("sku-power"), left.map { it.sku })
        assertEquals("pack-power", left.single().packId)
        assertEquals("tx-2", left.single().lastTxId)
    }

    @Test
    fun aPurchaseIsRemovedOnlyWhenProductPackAndTransactionAllMatch(): Unit = runBlocking {
        val store = PendingTransactionStore(context, Provider { moshi })
        store.savePendingTransaction("sku-starter", "pack-starter", "tx-1", null)

        // The transaction id differs from the saved one, so nothing matches and the single saved
        // item stays.
        store.removePendingItem("sku-starter", "pack-starter", "tx-other")

        assertEquals(1, store.getPendingItems().size)
    }
}
