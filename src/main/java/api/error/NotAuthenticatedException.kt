package api.error

import app.common.ResourceControlException

/**
 * No user is signed in, or the signed-in user may not do the request; the user has to log in
 * again.
 */
class NotAuthenticatedException : ResourceControlException(cancellable = false)
