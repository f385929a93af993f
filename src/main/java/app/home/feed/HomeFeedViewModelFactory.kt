/*
 * Wires a PackViewModel for dependency injection. create wraps five Provider handles in a
 * HomeFeedViewModelFactory, and each get() call resolves all five and hands the values to
 * createFeedViewModel, which calls the PackViewModel constructor.
 */
package app.home.feed

import app.common.ResourceController
import app.purchase.PackRepository
import app.purchase.PurchaseFlow
import app.transactions.PendingTransaction
import app.user.User
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a PackViewModel from five Provider sources, asking each one for its value only when get()
 * runs, not at construction.
 */
class HomeFeedViewModelFactory(
  private val packRepository: Provider<PackRepository>,
  private val purchaseProvider: Provider<PurchaseFlow>,
  private val userRepository: Provider<User>,
  private val pendingTransactionsRepository: Provider<PendingTransaction>,
  private val resources: Provider<ResourceController>
) : Factory<PackViewModel> {
  /**
   * Resolves the five providers in argument order on every call and returns a newly constructed
   * PackViewModel, so no instance is kept between calls.
   */
  override fun get(): PackViewModel {
    return createFeedViewModel(packRepository.get(), purchaseProvider.get(), userRepository.get(),
      pendingTransactionsRepository.get(), resources.get())
  }

  companion object Factory {
    @JvmStatic
    fun create(packRepository: Provider<PackRepository>,
      purchaseProvider: Provider<PurchaseFlow>,
      userRepository: Provider<User>,
      pendingTransactionsRepository: Provider<PendingTransaction>,
      resources: Provider<ResourceController>): HomeFeedViewModelFactory {
      return HomeFeedViewModelFactory(packRepository, purchaseProvider, userRepository,
        pendingTransactionsRepository, resources)
    }

    /**
     * Takes values that are already resolved, so a PackViewModel can be built without providers;
     * get() goes through this method.
     */
    fun createFeedViewModel(packRepository: PackRepository, purchaseProvider: PurchaseFlow,
      userRepository: User, pendingTransactionsRepository: PendingTransaction,
      resources: ResourceController) = PackViewModel(packRepository, purchaseProvider,
      userRepository, pendingTransactionsRepository, resources)
  }
}
