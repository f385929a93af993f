package app.home.feed

import android.app.Activity
import androidx.lifecycle.ViewModel
import api.error.ServiceException
import app.billing.PurchaseCancelledError
import app.billing.PurchaseError
import app.billing.PurchaseResult
import app.common.ChartState
import app.common.ChartState.ChartStateError
import app.common.ChartState.ChartStateLoaded
import app.common.ChartState.ChartStateLoading
import app.common.ResourceController
import app.common.ResourceControlException
import app.common.mapChartState
import app.workouthistory.error.UnexpectedException as WrappedException
import app.purchase.PackRepository
import app.purchase.PurchaseFlow
import app.resource.Resource
import app.transactions.PendingTransaction
import app.user.User
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesErrorCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.retry
import navigation.keys.PackScreenKey.PackDestination
import si.garratia.impactwrap.home.data.model.HomeFeedItem

/**
 * Holds one pack's screen state, built by joining the pack loaded from packRepository with the
 * store offering from purchaseProvider; enrolling, cancelling and buying all end by reloading the
 * pack and writing each combined result into state.
 */
class PackViewModel(
    private val packRepository: PackRepository,
    private val purchaseProvider: PurchaseFlow,
    private val userRepository: User,
    private val pendingTransactionsRepository: PendingTransaction,
    private val resources: ResourceController
) : ViewModel(), PackPurchaseActions {

    /**
     * Starts as a ChartStateLoaded built with no arguments; purchase only reuses a store package
     * once this holds a ChartStateLoading.
     */
    private val state: MutableStateFlow<ChartState<PackState?>> =
        MutableStateFlow(ChartStateLoaded<PackState?>())

    /**
     * Returns the mutable flow itself, not a read-only view, so callers can also write to it.
     */
    override fun getState(): MutableStateFlow<ChartState<PackState?>> {
        return state
    }

    override fun purchase(activity: Activity, packId: String?): Flow<Resource<PurchaseResult>> {
        // The cached package is read only from a ChartStateLoading; any other state yields null
        // and sends the call through purchasePack, which reloads the pack first.
        val purchasePackage = (state.value as? ChartStateLoading)?.data?.purchasePackage
        return when {
            packId == null -> flow { emit(Resource.Error(Error("Wrong parameters"))) }
            purchasePackage == null -> purchasePack(activity, packId)
            else -> purchaseWithPackage(activity, packId, purchasePackage)
        }
    }

    /**
     * Emits Loading, runs the enroll call, then forces a fresh reload and emits Success once for
     * every combined pack state the reload produces, so a collector can see Success more than
     * once.
     */
    override fun enroll(packId: String): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.Loading())
            try {
                packRepository.enrollPack(packId)
                val flow = observePack(packId, null, forceRefresh = true)
                flow.collect {
                    state.value = it
                    emit(Resource.Success(Unit))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emit(Resource.Error(e))
            }
        }
    }

    /**
     * Same sequence as enroll, but with the cancel-enroll call before the forced reload.
     */
    override fun cancelEnroll(packId: String): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.Loading())
            try {
                packRepository.cancelPackEnroll(packId)
                val flow = observePack(packId, null, forceRefresh = true)
                flow.collect {
                    state.value = it
                    emit(Resource.Success(Unit))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emit(Resource.Error(e))
            }
        }
    }

    override fun refreshPack(
        packId: String,
        destination: PackDestination?,
        forceRefresh: Boolean
    ) {
        // The loading runs through resources, which is handed state; the block collects
        // observePack for this pack.
        resources.launchResourceControlTask(state) {
            collectFlow(observePack(packId, destination, forceRefresh))
        }
    }

    override fun onCleared() {
        // Cancels the coroutine scope held by resources, so work started in it ends with the
        // ViewModel.
        resources.scope.cancel()
    }

    fun observePack(
        packId: String,
        requestedDestination: PackDestination?,
        forceRefresh: Boolean
    ): Flow<ChartState<PackState>> {
        val workoutsFlow = fetchPack(packId, requestedDestination, forceRefresh)
        val offerFlow = purchaseProvider.observePurchases()
        // combine waits until both flows have emitted, then emits again whenever either one does;
        // fetchPack emits only once, so later emissions come from purchase updates.
        return combine(workoutsFlow, offerFlow) { workoutsState, offerState ->
            combineStates(workoutsState, offerState)
        }
    }

    private fun combineStates(
        workoutsState: ChartState<HomeFeedItem.Pack>,
        offerState: ChartState<Offering>
    ): ChartState<PackState> {
        val newResource = resolveState(workoutsState, offerState)
        return when {
            // An offering error takes priority unless it is a cancelled purchase, and it still
            // carries whatever pack state could be built.
            offerState is ChartStateError && offerState.error !is PurchaseCancelledError -> {
                ChartStateError(offerState.error, newResource)
            }
            // A failed pack load becomes a plain error only when resolveState also found no
            // earlier state to fall back on.
            workoutsState is ChartStateError && newResource == null -> {
                ChartStateError(workoutsState.error)
            }
            else -> {
                // Keeps the pack load's state type and replaces its data with the built PackState.
                workoutsState.mapChartState { newResource!! }
            }
        }
    }

    fun fetchPack(
        packId: String,
        destination: PackDestination?,
        forceRefresh: Boolean
    ): Flow<ChartState<HomeFeedItem.Pack>> {
        // Emits exactly one state: the loaded pack as ChartStateLoading, a
        // ResourceControlException as is, or any other exception wrapped in WrappedException.
        return flow {
            val chartState: ChartState<HomeFeedItem.Pack> = try {
                val pack = packRepository.loadPackWorkouts(
                    packId = packId, forceRefresh = forceRefresh, destination = destination
                )
                ChartStateLoading(pack)
            } catch (e: ResourceControlException) {
                ChartStateError(e)
            } catch (e: Exception) {
                ChartStateError(WrappedException(cause = e))
            }
            emit(chartState)
        }
    }

    /**
     * Fills in a store price and package only for a pack that is neither free nor bought and has
     * at least one Android sku.
     */
    private fun resolveState(
        workoutsState: ChartState<HomeFeedItem.Pack>,
        offerState: ChartState<Offering>
    ): PackState? {
        var packPack = workoutsState.data as? HomeFeedItem.Pack
        val offer = offerState.data as? Offering
        var purchasePackage: Package? = null

        if (offer != null) {
            val skusToMatch = packPack?.sku?.filter { it.isAndroid }
            if (packPack != null && !packPack.isFree && !packPack.isBought &&
                skusToMatch != null && skusToMatch.isNotEmpty()
            ) {
                // Takes the first offered package whose product id equals any Android sku; with no
                // match the price below becomes null and no purchase package is set.
                val offerPackage = offer.availablePackages
                    .firstOrNull { pack -> skusToMatch.any { pack.product.id == it.sku } }
                packPack = packPack.copy(price = offerPackage?.product?.price?.formatted)
                offerPackage?.identifier?.let {
                    purchasePackage = offer.getPackage(it)
                }
            }
        }

        // Passes whether the offering failed, which controls purchaseSupported.
        return buildState(packPack, purchasePackage, offerState is ChartStateError)
    }

    private fun buildState(
        pack: HomeFeedItem.Pack?,
        purchasePackage: Package?,
        checkError: Boolean
    ): PackState? {
        // With no pack data, for example after a failed load, the previous PackState in state is
        // returned unchanged.
        if (pack == null) {
            return state.value.data
        }

        val isFreeOrBought = pack.isFree || pack.isBought

        val additionalProperties = pack.additionalProperties
        val media = pack.introMedia?.firstOrNull() ?: pack.media?.firstOrNull()
        // Free or bought packs show no price even if one was set from the offering.
        val price = if (isFreeOrBought) null else pack.price
        // Example: a paid, unbought pack while the offering is in error gives false; a free pack
        // gives true whatever the offering state.
        val canPurchase = isFreeOrBought || !checkError

        return PackState(
            title = pack.title,
            subtitle = additionalProperties?.shortDescription,
            description = additionalProperties?.description,
            media = media,
            coaches = additionalProperties?.coaches,
            workouts = pack.toWorkouts(),
            purchasePackage = purchasePackage,
            isBought = pack.isBought,
            isFree = pack.isFree,
            isEnrolled = pack.isEnrolled,
            price = price,
            progress = additionalProperties?.progress,
            purchaseSupported = canPurchase
        )
    }

    fun purchaseWithPackage(
        activity: Activity,
        packId: String,
        purchasePackage: Package
    ): Flow<Resource<PurchaseResult>> {
        // Each result from the store purchase is turned into the claim flow below. Claim failures
        // are already wrapped as PackClaimException there, so this catch mostly sees failures from
        // startPurchase.
        return purchaseProvider.startPurchase(
            activity, purchasePackage, packId, userRepository.getId()
        ).flatMapLatest { result ->
            purchaseResultFlow(result = result, purchasePackage = purchasePackage, packId = packId)
        }.catch { emit(Resource.Error(PackPurchaseException(it))) }
    }

    private fun purchaseResultFlow(
        result: PurchaseResult,
        purchasePackage: Package,
        packId: String
    ): Flow<Resource<PurchaseResult>> {
        // Claims with the first product id of the store transaction and the identifier of the
        // customer's last non-subscription transaction.
        return purchaseTransaction(
            result = result,
            purchasePackage = purchasePackage,
            packId = packId,
            productId = result.storeTransaction?.productIds?.firstOrNull(),
            transactionId = result.customerInfo?.nonSubscriptionTransactions
                ?.lastOrNull()?.transactionIdentifier
        ).retry(5) { e ->
            // 425 (Too Early): wait a moment and try the claim again
            var retry = false
            // Each retry collects purchaseTransaction again, so Loading is re-emitted and the
            // claim re-sent; up to 5 retries give at most 6 attempts with 10 seconds of waiting in
            // total. Any other error stops retrying.
            if (e is ServiceException && e.code == 425) {
                retry = true
                delay(2000)
            }
            retry
        }.catch { emit(Resource.Error(PackClaimException(it))) }
    }

    private fun purchaseTransaction(
        result: PurchaseResult,
        purchasePackage: Package,
        packId: String,
        productId: String?,
        transactionId: String?
    ): Flow<Resource<PurchaseResult>> {
        return flow {
            // A purchase without error claims and enrolls only when both ids are known; either way
            // the pack is then force-reloaded and every state is written to state and reported as
            // Success.
            emit(Resource.Loading())
            val error = result.error
            if (error == null) {
                if (productId != null && transactionId != null) {
                    packRepository.claimAndEnrollPack(
                        packId = packId,
                        productId = productId,
                        transactionId = transactionId
                    )
                }
                val flow = observePack(packId, null, true)
                flow.collect {
                    state.value = it
                    emit(Resource.Success(result))
                }
            } else {
                // A pending payment is stored with the product id, pack id and the error's
                // identifier before the error is emitted, so it can be matched up later.
                if (error is PurchaseError &&
                    error.purchasesError.code == PurchasesErrorCode.PaymentPendingError
                ) {
                    pendingTransactionsRepository.savePendingTransaction(
                        purchasePackage.product.id, packId, error.getIdentifier(), null
                    )
                }
                emit(Resource.Error(error))
            }
        }
    }

    fun purchasePack(activity: Activity, packId: String): Flow<Resource<PurchaseResult>> {
        // Forces a reload to obtain the store package before buying. Each new pack state cancels
        // the purchase flow started for the previous one.
        return observePack(packId, null, true)
            .flatMapLatest { labelState ->
                when (labelState) {
                    is ChartStateLoading -> {
                        // A loaded pack without a matching store package cannot be bought and gets
                        // the same error as a missing packId.
                        val purchasePackage = labelState.data.purchasePackage
                        if (purchasePackage == null) {
                            flow { emit(Resource.Error(Error("Wrong parameters"))) }
                        } else {
                            purchaseWithPackage(activity, packId, purchasePackage)
                        }
                    }
                    is ChartStateError -> {
                        // The load or offering error is passed through unchanged; any state other
                        // than Loading or Error throws.
                        flow { emit(Resource.Error((labelState.error))) }
                    }
                    else -> throw IllegalStateException("Should not be here!")
                }
            }
    }
}
