/*
 * Supplies PackPurchaseManager instances to Dagger, not pack details objects. create only stores
 * the two providers. Each get() resolves both of them eagerly and hands the results to
 * newInstance, so every call builds a new manager from whatever the providers return at that
 * moment.
 */
package app.purchase

import dagger.internal.Factory
import javax.inject.Provider
import pending.PendingTransaction

class PackDetailsFactory(
  private val packRepository: Provider<PackRepository>,
  private val pendingTransactionsRepository: Provider<PendingTransaction>
) : Factory<PackPurchaseManager> {
  /**
   * Both dependencies are obtained here rather than deferred, so an exception thrown by either
   * provider surfaces from get() itself.
   */
  override fun get(): PackPurchaseManager = newInstance(packRepository.get(),
      pendingTransactionsRepository.get())

  companion object {
    @JvmStatic
    fun create(packRepository: Provider<PackRepository>, pendingTransactionsRepository: Provider<PendingTransaction>):
        PackDetailsFactory = PackDetailsFactory(packRepository, pendingTransactionsRepository)


    @JvmStatic
    fun newInstance(packRepository: PackRepository, pendingTransactionsRepository: PendingTransaction):
        PackPurchaseManager = PackPurchaseManager(packRepository, pendingTransactionsRepository)
  }
}
