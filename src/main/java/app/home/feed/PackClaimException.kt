package app.home.feed

/**
 * A pack was paid for, but claiming it on the server failed; cause holds the failure.
 */
class PackClaimException(cause: Throwable) : Exception(cause)
