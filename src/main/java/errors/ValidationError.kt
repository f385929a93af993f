package errors

import app.common.ResourceControlException

/**
 * What the user entered is not valid, for example an email address the server rejects.
 */
class ValidationError : ResourceControlException(cancellable = false)
