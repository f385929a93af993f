package billing

/** The purchase errors of [app.billing] under the names this package uses. */
typealias PurchaseError = app.billing.PurchaseError

/** A purchase the user cancelled. */
typealias PurchaseException = app.billing.PurchaseCancelledError
