package app.purchase

/** A purchase the user cancelled, [app.billing.PurchaseCancelledError]. */
typealias PurchaseCancelledException = app.billing.PurchaseCancelledError
