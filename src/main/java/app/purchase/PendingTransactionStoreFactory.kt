/*
 * Creates PendingTransactionStore instances for Dagger. Each get() builds a new store, resolving
 * the Context immediately but passing the Moshi provider through unresolved, so the store obtains
 * Moshi itself.
 */
package app.purchase

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider

class PendingTransactionStoreFactory(
  private val context: Provider<Context>,
  private val moshi: Provider<Moshi>
) : Factory<PendingTransactionStore> {
  override fun get(): PendingTransactionStore = newInstance(context.get(), moshi)

  companion object {
    @JvmStatic
    fun create(context: Provider<Context>, moshi: Provider<Moshi>):
        PendingTransactionStoreFactory = PendingTransactionStoreFactory(context, moshi)


    @JvmStatic
    fun newInstance(context: Context, moshi: Provider<Moshi>):
        PendingTransactionStore = PendingTransactionStore(context, moshi)
  }
}
