/*
 * Exception optionally wrapping a cause, created with cancellable set to false.
 */
package dranelio

import app.common.ResourceControlException

class ThrowableDraneLio(cause: Throwable? = null) : ResourceControlException(cause = cause, cancellable = false)
