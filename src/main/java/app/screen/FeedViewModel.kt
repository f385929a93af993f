/*
 * Loads the home feed, fills store prices into purchasable packs, and exposes the result as one
 * state flow. refresh cancels any earlier load, publishes its starting items, then combines a
 * single feed load with the purchase offerings stream. mergePrices turns each pair into screen
 * state, saving loading data and turning network errors that carry items into a loading state.
 * Failures become error states, and the goal streak is read separately from user info.
 */
package app.screen

import androidx.lifecycle.viewModelScope
import app.auth.UserAuthRepository
import app.common.ChartState
import app.common.ChartState.ChartStateError
import app.common.ChartState.ChartStateLoaded
import app.common.ChartState.ChartStateLoading
import app.common.ResourceControlException
import app.common.mapChartState as mapResult
import app.coroutines.BaseViewModel
import network.NetworkException
import app.workouthistory.error.UnexpectedException as UnknownException
import app.homefeed.cache.FeedRepository
import app.purchase.PurchaseFlow
import com.revenuecat.purchases.Offering
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.streak.GoalStreak

class FeedViewModel(
    private val feedRepository: FeedRepository,
    private val purchaseProvider: PurchaseFlow,
    private val userRepository: UserAuthRepository,
) : BaseViewModel() {
    /**
     * Holds the running load so the next refresh call can cancel it before starting another.
     */
    private var refreshJob: Job? = null

    private val mutableState = MutableStateFlow<ChartState<ItemsHolder>>(ChartStateLoaded())
    val state = mutableState.asStateFlow()

    /**
     * Emits null when either the user info or its user data is null.
     */
    val goalStreakFlow: Flow<GoalStreak?> = userRepository.userInfoFlow().map { userInfo ->
        userInfo?.userData?.goalStreak
    }

    init {
        // Starts the initial load at construction, which takes its starting items from
        // refreshFeed.
        refresh(true)
    }

    /**
     * Cold flow that calls loadFeed once per collection and emits that single result.
     */
    private fun createFeedFlow() = flow<ChartState<List<HomeFeedItem>>> {
        val result = feedRepository.loadFeed()
        emit(result)
    }

    fun fetchUserInfo(): Job =
        viewModelScope.launch {
            try {
                userRepository.getUserInfo()
            }catch (e: Exception){
                // errors are ignored
            }
        }

    fun refresh(isInitial: Boolean = false) {
        refreshJob?.cancel()
        // This scope is viewModelScope, so the job is cancelled when the view model is
        // cleared.
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // on a non-initial refresh, the currently shown items are kept
                val current = if (isInitial) ItemsHolder(feedRepository.refreshFeed(), false) else state.value.data

                // On a non-initial refresh, current is null if the state held no data.
                mutableState.value = ChartStateLoaded(current)
                // combine emits again whenever either source emits, so a new offering reprices the
                // same feed result without loading the feed again.
                combine(createFeedFlow(), purchaseProvider.observePurchases()) { feed, offerings ->
                    mergePrices(feed, offerings)
                }.collect { dataState -> mutableState.value = dataState }
            } catch (e: CancellationException) {
                // no-op
            } catch (e: ResourceControlException) {
                mutableState.value = ChartStateError(e)
            } catch (e: Throwable) {
                mutableState.value = ChartStateError(UnknownException(cause = e))
            }
        }
    }

    private suspend fun mergePrices(
        feedState: ChartState<List<HomeFeedItem>>,
        offeringState: ChartState<Offering?>,
    ): ChartState<ItemsHolder> {
        val offering = offeringState.data
        val priceState = feedState.mapResult { feedData -> feedData.applyPrices(offering) }
        // Loading states have their priced items saved through the repository before they are
        // mapped.
        when (priceState){
            is ChartStateError -> {if (priceState.error is NetworkException){
                // A network error that still carries items becomes a loading state with the flag
                // true; one with no items falls through to the mapping below.
                val currentData = priceState.data
                if (!currentData.isNullOrEmpty()) {
                    return ChartStateLoading(
                        ItemsHolder(currentData, true)
                    )
                }
            }  }
            is ChartStateLoading -> {feedRepository.saveFeed(priceState.data)}
            else -> {}
        }
        // Every path other than the network fallback ends here with the flag false.
        return priceState.mapResult {
            ItemsHolder(it, false)
        }
    }

    /**
     * Only packs that are neither free nor bought are priced, and only when offerings exist.
     * Example: Android tags with skus a and b, and packages for products c and b, give the
     * formatted price of b; with no match, price becomes null.
     */
    private fun List<HomeFeedItem>.applyPrices(offerings: Offering?): List<HomeFeedItem> = map { item ->

        if(offerings != null && item is HomeFeedItem.Pack && !item.isFree && !item.isBought) {
            val tags = item.sku?.filter { it.isAndroid }
            if (tags.isNullOrEmpty()) return@map item
            val price = offerings.availablePackages.firstOrNull { productDetail ->
                tags.any { it.sku == productDetail.product.id }
            }?.product?.price?.formatted

            item.copy(price = price)
        }else {
            item
        }
    }
}
