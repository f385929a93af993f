/*
 * Runs pack purchases through the Purchases SDK and settles purchases that were left pending.
 * startPurchase reads the customer's latest non-subscription transaction id, then logs the user in
 * and launches the purchase, emitting one PurchaseResult per outcome. observePurchases matches
 * stored pending items against the customer's transactions, claims and enrolls each pack whose
 * follow-up transaction has appeared, and then switches to the current offering or an error. Each
 * SDK call is wrapped in a callbackFlow that stays open until its collector cancels.
 */
package app.purchase

import android.app.Activity
import kotlin.collections.lastOrNull
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.logInWith
import com.revenuecat.purchases.models.Transaction
import com.revenuecat.purchases.purchaseWith
import network.NetworkException
import app.workouthistory.error.UnexpectedException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import retrofit2.HttpException
import app.common.ChartState as Outcome
import pendingtransactions.PendingTransaction
import purchaseresult.PurchaseCancelledError
import purchaseresult.PurchaseError
import purchaseresult.PurchaseNotAllowedError
import purchaseresult.PurchaseResult
import si.garratia.impactwrap.workoutpack.data.model.PendingItem

/**
 * Keeps no mutable state of its own; pending purchases live in pendingTransactionsRepository, and
 * claiming goes through packRepository.
 */
class PackPurchaseManager(
    private val packRepository: PackRepository,
    private val pendingTransactionsRepository: PendingTransaction
) : PurchaseFlow {
    /**
     * The purchase starts only after the customer info lookup emits. Its transaction id, which is
     * null when that lookup fails, is carried into any PurchaseError so the caller can tell which
     * earlier transaction the failed attempt followed.
     */
    override fun startPurchase(
        activity: Activity,
        pckg: Package,
        packId: String,
        userId: String
    ) =
        customerInfoFlow().flatMapLatest { transactionId ->
            logInAndPurchase(
                packId,
                userId,
                transactionId,
                activity,
                pckg
            )
        }

    /**
     * Claiming runs as a side effect inside flatMapLatest before the offerings flow is returned,
     * so offerings are only requested after every pending item in the current emission has been
     * tried.
     */
    override fun observePurchases() =
        pendingTransactionsFlow().flatMapLatest { pendingItems ->
            if (!pendingItems.isNullOrEmpty()) {
                // Items whose settling transaction id is null are skipped and stay stored.
                pendingItems.forEach { pendingItem ->
                    pendingItem.transactionIdentifier?.let { id ->
                        try {
                            // The pack is claimed with the settling transaction id, not the
                            // initial one.
                            packRepository.claimAndEnrollPack(
                                pendingItem.platformUserId,
                                pendingItem.productId,
                                id
                            )
                            // The stored item is removed only after the claim call returns without
                            // throwing.
                            pendingTransactionsRepository.removePendingItem(
                                pendingItem.productId,
                                pendingItem.platformUserId,
                                pendingItem.initialTransactionId
                            )
                        } catch (e: Throwable) {
                            if (e is HttpException && e.code() == 425) {
                                // Status 425 keeps the item pending
                            } else {
                                // Any failure other than HTTP 425, including non-HTTP exceptions,
                                // discards the pending item, so that claim is not retried later.
                                pendingTransactionsRepository.removePendingItem(
                                    pendingItem.productId,
                                    pendingItem.platformUserId,
                                    pendingItem.initialTransactionId
                                )
                            }
                        }
                    }
                }
            }
            // The returned flow replaces the pending-items flow for downstream collectors.
            offeringsFlow()
        }

    /**
     * Emits one value per getCustomerInfo callback: null on error, otherwise the identifier of the
     * last non-subscription transaction.
     */
    fun customerInfoFlow() = callbackFlow<String?> {
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                trySend(null)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                trySend(customerInfo.nonSubscriptionTransactions.lastOrNull()?.transactionIdentifier ?: "")
            }
        })
        // Keeps the channel open so the single emitted value reaches the collector; the flow ends
        // only when the collector cancels.
        awaitClose()
    }

    /**
     * Emits an error outcome or the current offering, which may be null.
     */
    private fun offeringsFlow() = callbackFlow {
        Purchases.sharedInstance.getOfferingsWith({ offeringError ->
            val error = when (offeringError.code) {
                // Only the not-allowed and network codes get their own error types; every other
                // code is wrapped as an unexpected exception.
                PurchasesErrorCode.PurchaseNotAllowedError -> PurchaseNotAllowedError(offeringError)
                PurchasesErrorCode.NetworkError -> NetworkException(
                    offeringError.toString()
                )
                else -> UnexpectedException(Exception(offeringError.toString()))
            }
            trySend(Outcome.ChartStateError(error))
        }) { offerings ->
            trySend(Outcome.ChartStateLoading(offerings.current))
        }
        awaitClose()
    }

    /**
     * Turns customer info into the list of pending items that now have a settling transaction; a
     * failed lookup maps to null rather than an empty list.
     */
    fun pendingTransactionsFlow() = callbackFlow<CustomerInfo?> {
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                trySend(null)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                trySend(customerInfo)
            }
        })
        awaitClose()
    }.map { customerInfo ->
        customerInfo?.let {
            // Example: pending initial A for product X, transactions [A(X), B(Y), C(X), D(X)]. A
            // sets found, B is skipped, and C and D are both collected. The item settles with C,
            // the first one collected. If A is missing from the history, nothing is collected.
            pendingTransactionsRepository.getPendingItems().mapNotNull { pending ->
                val processed = mutableListOf<Transaction>()
                // The first transaction of the same product after the initial one settles the pending item
                customerInfo.nonSubscriptionTransactions.fold(false) { found, transaction ->
                    if (found && transaction.productIdentifier == pending.productId) {
                        processed.add(transaction)
                        return@fold true
                    }
                    found || transaction.transactionIdentifier == pending.initialTransactionId
                }.let {
                    // Items with no later transaction of the same product are dropped from this
                    // list but stay stored in the repository.
                    return@mapNotNull if (processed.size > 0) {
                        PendingItem(
                            pending.productId,
                            pending.platformUserId,
                            null,
                            processed.first().transactionIdentifier
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Runs login first and starts the purchase only from the login success callback, so the
     * purchase is made under userId.
     */
    private fun logInAndPurchase(
        packId: String,
        userId: String,
        transactionId: String?,
        activity: Activity,
        pckg: Package
    ) =
        callbackFlow<PurchaseResult> {
            // The packId attribute is set before login and purchase, so it is already in place
            // when the purchase runs.
            Purchases.sharedInstance.setAttributes(mapOf("packId" to packId))
            // A login failure emits an error result and never reaches the purchase.
            Purchases.sharedInstance.logInWith(
                userId,
                onError = { logInError ->
                    trySend(
                        PurchaseResult(
                            transaction = null,
                            customerInfo = null,
                            error = PurchaseError(
                                logInError,
                                transactionId
                            )
                        )
                    )
                },
                onSuccess = { _, _ ->
                    Purchases.sharedInstance.purchaseWith(
                        PurchaseParams.Builder(activity, pckg).build(),
                        onError = { error, userCancelled ->
                            if (userCancelled) {
                                // User cancellation is reported as its own error type without the
                                // earlier transaction id, while other purchase failures carry it.
                                trySend(
                                    PurchaseResult(
                                        transaction = null,
                                        customerInfo = null,
                                        error = PurchaseCancelledError(
                                            error
                                        )
                                    )
                                )
                            } else {
                                trySend(
                                    PurchaseResult(
                                        transaction = null,
                                        customerInfo = null,
                                        error = PurchaseError(
                                            error,
                                            transactionId
                                        )
                                    )
                                )
                            }
                        }
                    ) { purchase, customerInfo ->
                        trySend(
                            PurchaseResult(
                                transaction = purchase,
                                customerInfo = customerInfo,
                                error = null
                            )
                        )
                    }
                }
            )
            // Each callback sends once, but the flow stays open until cancelled, so collectors
            // must cancel after the first result.
            awaitClose()
        }
}
