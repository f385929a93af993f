package app.home.feed

/**
 * Buying a pack failed; cause holds the failure of the purchase flow.
 */
class PackPurchaseException(cause: Throwable) : Exception(cause)
