// Stand-in for RevenueCat's billing library (com.revenuecat.purchases:purchases), whose servers and
// the Play store behind them these machines cannot reach. Called members only: configure, customer
// info, log-in, attributes, offerings and purchases; models/ and interfaces/ hold the rest.
//
// STORE: the one offering holds a package for each pack of the backend's seed
// (stubs/backend/seed/packs.json) that has an Android SKU and a price: the SKU is the product id and
// the package id, the seed's price its formatted price. A customer (an app user id) starts with no
// purchases. A purchase answers unpaid (PaymentPendingError) and stays pending; only a test's own
// call to `Purchases.sharedInstance.pay(productId)` sets it paid, which adds its transaction to the
// customer's non-subscription transactions. Nothing else passes it.
//
// Callbacks are called at once, on the calling thread.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.Transaction

class Purchases private constructor() {
    private val transactions = HashMap<String, MutableList<Transaction>>()
    private val pending = HashMap<String, MutableList<String>>()
    val attributes = HashMap<String, String?>()
    var appUserID = "\$RCAnonymousID:${java.util.UUID.randomUUID()}"
        private set

    @Suppress("UNCHECKED_CAST")
    internal val offering by lazy {
        Offering("default", backend.Seed.load().packs.mapNotNull { pack ->
            val sku = (pack["sku"] as List<Map<String, Any?>>).firstOrNull { it["platform"] == "android" }?.get("sku") as String?
            val price = pack["price"] as String?
            if (sku == null || price == null) null else Package(sku, StoreProduct(sku, Price(price)))
        })
    }

    internal fun customerInfo() = CustomerInfo(transactions.getOrPut(appUserID) { mutableListOf() }.toList())

    /** Whether the customer is new to the store. */
    internal fun logIn(appUserID: String) = (appUserID !in transactions).also { this.appUserID = appUserID }

    internal fun purchase(product: StoreProduct) = pending.getOrPut(appUserID) { mutableListOf() }.add(product.id)

    /** A test's own call: the customer's pending purchase of [productId] is paid. */
    fun pay(productId: String) {
        if (pending[appUserID]?.remove(productId) == true) {
            transactions.getOrPut(appUserID) { mutableListOf() }.add(Transaction("GPA.${transactions.values.sumOf { it.size } + 1}", productId))
        }
    }

    /**
     * onError is never called here; the library reports a failed fetch through it.
     */
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = callback.onReceived(customerInfo())

    fun setAttributes(attributes: Map<String, String?>) = this.attributes.putAll(attributes)

    companion object {
        var logLevel = LogLevel.INFO

        lateinit var sharedInstance: Purchases
            private set

        // The configuration is never read and each call builds a fresh instance with no purchases,
        // where the library uses the key to reach its servers.
        fun configure(configuration: PurchasesConfiguration) = Purchases().also { sharedInstance = it }
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) =
    onSuccess(Offerings(offering))

fun Purchases.logInWith(appUserID: String, onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo, Boolean) -> Unit) {
    val created = logIn(appUserID)
    onSuccess(customerInfo(), created)
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) {
    purchase(purchaseParams.packageToPurchase.product)
    // onSuccess is never called: every purchase ends as pending, where the library calls onSuccess
    // for a completed purchase.
    onError(PurchasesError(PurchasesErrorCode.PaymentPendingError), false)
}

/**
 * Only two of the library's levels; it also has VERBOSE, WARN and ERROR.
 */
enum class LogLevel { DEBUG, INFO }

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}

/**
 * Three codes only, of the library's many.
 */
enum class PurchasesErrorCode(val description: String) {
    NetworkError("Error performing request."),
    PurchaseNotAllowedError("The device or user is not allowed to make the purchase."),
    PaymentPendingError("The payment is pending."),
}

class PurchasesError(val code: PurchasesErrorCode) {
    val message: String get() = code.description
}

class CustomerInfo(val nonSubscriptionTransactions: List<Transaction>)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>) {
    fun getPackage(identifier: String) = availablePackages.first { it.identifier == identifier }
}

class Offerings(val current: Offering?)
