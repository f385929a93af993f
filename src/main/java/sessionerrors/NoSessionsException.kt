package sessionerrors

import app.common.ResourceControlException

/**
 * The gym has no sessions to show.
 */
class NoSessionsException : ResourceControlException(cancellable = false)
