package validation

import app.common.ResourceControlException

/**
 * The email address is not valid or has no account.
 */
class InvalidEmailException(cause: Throwable) : ResourceControlException(cause = cause, cancellable = false)
