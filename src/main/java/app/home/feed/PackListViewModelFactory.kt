/*
 * Dagger factory for PackListViewModel. It holds providers for the repository, the purchase flow
 * and the resource controller, and it resolves each of them again on every get before passing them
 * to newInstance. create only wraps the three providers, while newInstance builds the view model
 * from instances that are already resolved.
 */
package app.home.feed

import app.common.ResourceController
import app.purchase.PackRepository
import app.purchase.PurchaseFlow
import javax.inject.Provider

class PackListViewModelFactory(
    private val packRepositoryProvider: Provider<PackRepository>,
    private val purchaseProviderProvider: Provider<PurchaseFlow>,
    private val resourcesProvider: Provider<ResourceController>
) : dagger.internal.Factory<PackListViewModel> {

  /**
   * Each call builds a new view model, resolving the providers in constructor order.
   */
  override fun get(): PackListViewModel {
    return newInstance(
        packRepositoryProvider.get(), purchaseProviderProvider.get(), resourcesProvider.get())
  }

  companion object {
    @JvmStatic
    fun create(
        packRepositoryProvider: Provider<PackRepository>,
        purchaseProviderProvider: Provider<PurchaseFlow>,
        resourcesProvider: Provider<ResourceController>
    ): PackListViewModelFactory {
      return PackListViewModelFactory(
          packRepositoryProvider, purchaseProviderProvider, resourcesProvider)
    }

    fun newInstance(
        packRepository: PackRepository,
        purchaseProvider: PurchaseFlow,
        resources: ResourceController
    ): PackListViewModel {
      return PackListViewModel(packRepository, purchaseProvider, resources)
    }
  }
}
