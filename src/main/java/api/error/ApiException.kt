package api.error

import app.common.ResourceControlException

/**
 * The backend has no data for the request, such as a user without a profile document.
 */
class ApiException : ResourceControlException(cancellable = false)
