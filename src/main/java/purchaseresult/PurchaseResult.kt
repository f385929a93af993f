/*
 * Aliases the billing result and its three error types from app.billing into this package.
 */
package purchaseresult

/** The purchase outcome and errors of [app.billing] under the names this package uses. */
typealias PurchaseResult = app.billing.PurchaseResult
typealias PurchaseError = app.billing.PurchaseError
typealias PurchaseCancelledError = app.billing.PurchaseCancelledError
typealias PurchaseNotAllowedError = app.billing.PurchaseNotAllowedError
