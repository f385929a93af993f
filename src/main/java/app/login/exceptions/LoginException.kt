package app.login.exceptions

import app.common.ResourceControlException

/**
 * Signing in failed.
 */
class LoginException : ResourceControlException(cancellable = false)
