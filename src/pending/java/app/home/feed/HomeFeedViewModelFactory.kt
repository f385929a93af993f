package app.home.feed

import app.common.ResourceController
import app.purchase.PackRepository
import app.purchase.PurchaseFlow
import app.transactions.PendingTransaction
import app.user.User
import mf.e_2
import zf.a_2

/**
 * Builds a PackViewModel from five a_2 sources, asking each one for its value only when get()
 * runs, not at construction.
 */
class HomeFeedViewModelFactory(
  private val packRepository: a_2<PackRepository>,
  private val purchaseProvider: a_2<PurchaseFlow>,
  private val userRepository: a_2<User>,
  private val pendingTransactionsRepository: a_2<PendingTransaction>,
  private val resources: a_2<ResourceController>
) : e_2<PackViewModel> {
  override fun get(): PackViewModel {
    // Each call reads every source again and returns a new PackViewModel.
    return createFeedViewModel(packRepository.get(), purchaseProvider.get(), userRepository.get(),
      pendingTransactionsRepository.get(), resources.get())
  }

  companion object Factory {
    @JvmStatic
    fun create(packRepository: a_2<PackRepository>,
      purchaseProvider: a_2<PurchaseFlow>,
      userRepository: a_2<User>,
      pendingTransactionsRepository: a_2<PendingTransaction>,
      resources: a_2<ResourceController>): HomeFeedViewModelFactory {
      return HomeFeedViewModelFactory(packRepository, purchaseProvider, userRepository,
        pendingTransactionsRepository, resources)
    }

    /**
     * Direct construction path for callers that already hold the resolved dependencies.
     */
    fun createFeedViewModel(packRepository: PackRepository, purchaseProvider: PurchaseFlow,
      userRepository: User, pendingTransactionsRepository: PendingTransaction,
      resources: ResourceController) = PackViewModel(packRepository, purchaseProvider,
      userRepository, pendingTransactionsRepository, resources)
  }
}
