/*
 * Carries one purchase outcome; any of the three fields may be null, and the class does not
 * enforce which.
 */
package app.billing

import app.common.ResourceControlException
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

/** One outcome of a purchase: the store's transaction and customer info, or the error. */
class PurchaseResult(
    val transaction: StoreTransaction?,
    val customerInfo: CustomerInfo?,
    val error: ResourceControlException?
) {
    /**
     * Alias of transaction.
     */
    val storeTransaction: StoreTransaction? get() = transaction
}
