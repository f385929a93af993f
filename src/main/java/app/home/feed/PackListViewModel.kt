/*
 * Builds the state of the pack list by combining a pack-loading flow with the purchase offerings
 * stream and publishing each result through state. createPackFlow loads the home feed and then all
 * packs, emitting a state after each load. observePurchases combines every pack emission with the
 * latest purchase emission, fills in store prices for packs that can still be bought, and pushes
 * each merged state into mutableState through the resource controller. Until observePurchases is
 * called, state holds only its initial value.
 */
package app.home.feed

import androidx.lifecycle.ViewModel
import app.common.ChartState
import app.common.ResourceController
import app.common.ResourceControlException
import app.common.mapChartState as mapValue
import app.purchase.PackRepository
import app.purchase.PurchaseFlow
import com.revenuecat.purchases.Offering
import app.workouthistory.error.UnexpectedException as GenericException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import si.garratia.impactwrap.home.data.model.HomeFeedItem

class PackListViewModel(
    private val packRepository: PackRepository,
    private val purchaseProvider: PurchaseFlow,
    private val resources: ResourceController
) : ViewModel() {

    /**
     * Starts as a ChartStateLoaded with no argument; only the collect in observePurchases writes
     * to it, through emitValue.
     */
    private val mutableState = MutableStateFlow<ChartState<List<HomeFeedItem.Pack>>>(ChartState.ChartStateLoaded())
    val state: StateFlow<ChartState<List<HomeFeedItem.Pack>>> = mutableState.asStateFlow()

    private fun createPackFlow(): Flow<ChartState<List<HomeFeedItem.Pack>>> = flow {
        try {
            val homeFeed = packRepository.loadHomeFeed()
            emit(ChartState.ChartStateLoaded(homeFeed))
            val allPacks = packRepository.loadAllPacks()
            emit(ChartState.ChartStateLoading(allPacks))
        } catch (e: Exception) {
            val ex = e as? ResourceControlException
                ?: GenericException(cause = e)
            val homeFeed = packRepository.loadHomeFeed()
            emit(ChartState.ChartStateError(ex, homeFeed))
        }
    }

    fun observePurchases() {
        // The receiver of the task block is kept as allPacksUpdaterFlow so that collect can push
        // each combined state into it.
        resources.launchResourceControlTask(mutableState) { val allPacksUpdaterFlow = this
            createPackFlow()
                .combine(purchaseProvider.observePurchases()) { packInfo, purchases ->
                    val purchaseOffering = purchases.data as Offering?
                    val packs = packInfo.data as List<HomeFeedItem.Pack>?
                    // Attach the store price to packs that can still be bought on Android
                    val purchasedSkus = packs?.map { pack ->
                        if (
                            purchaseOffering != null &&
                            !pack.isFree &&
                            !pack.isBought &&
                            !pack.sku.isNullOrEmpty()
                        ) {
                            // Takes the first offering package whose product id equals any Android
                            // SKU of the pack; for Android SKU "b" and products "a" and "b", the
                            // price comes from "b". With no match the price is null and the pack
                            // is kept unchanged.
                            purchaseOffering.availablePackages.firstOrNull {
                                pack.sku.any { itemSku -> itemSku.isAndroid && itemSku.sku == it.product.id }
                            }?.product?.price?.formatted
                        } else {
                            null
                        }?.let {
                            pack.copy(price = it)
                        } ?: pack
                    } ?: emptyList()
                    // This runs only for the ChartStateLoading emission, which follows
                    // loadAllPacks, and it receives the priced packs.
                    if (packInfo is ChartState.ChartStateLoading) {
                        packRepository.fetchPacksByIds(purchasedSkus)
                    }
                    // The result is built from packInfo through mapValue, so the emitted state
                    // follows the pack state, and the purchase state only contributes prices.
                    return@combine packInfo.mapValue { purchasedSkus }
                }
                .collect {
                    allPacksUpdaterFlow.emitValue(it)
                }
        }
    }
}
