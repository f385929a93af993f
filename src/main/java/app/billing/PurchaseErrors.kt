/*
 * Wraps RevenueCat PurchasesError values in the app's exception type. It keeps failures, user
 * cancellation and disallowed purchases apart, so callers can handle each case separately. Every
 * message is the store error's message.
 */
package app.billing

import app.common.ResourceControlException
import com.revenuecat.purchases.PurchasesError

/**
 * The store refused or failed a purchase step (log-in, purchase). [getIdentifier] is the id of
 * the customer's last transaction seen before the purchase started, so that a pending payment
 * can later be matched with the transaction that settles it.
 */
class PurchaseError(
    val purchasesError: PurchasesError,
    private val transactionId: String?
) : ResourceControlException(purchasesError.message) {
    /**
     * Returns the same object as purchasesError, under a second name.
     */
    val error: PurchasesError get() = purchasesError

    /**
     * Null when the caller passed no transaction id.
     */
    fun getIdentifier(): String? = transactionId
}

/** The user backed out of the store's checkout: not an error to show. */
class PurchaseCancelledError(val purchasesError: PurchasesError) :
    ResourceControlException(purchasesError.message)

/** The device or account may not buy (e.g. parental controls), reported when offerings load. */
class PurchaseNotAllowedError(val purchasesError: PurchasesError) :
    ResourceControlException(purchasesError.message)
