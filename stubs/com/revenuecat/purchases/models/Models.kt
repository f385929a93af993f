// Stand-in for RevenueCat's billing library (see ../Purchases.kt): the store's products, prices and
// transactions, called members only.
package com.revenuecat.purchases.models

class StoreProduct(val id: String, val price: Price)

/**
 * The library's Price also carries amountMicros and currencyCode.
 */
class Price(val formatted: String)

class Transaction(val transactionIdentifier: String, val productIdentifier: String)

class StoreTransaction(val productIds: List<String>)
