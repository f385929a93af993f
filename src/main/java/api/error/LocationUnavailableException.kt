package api.error

import app.common.ResourceControlException

/**
 * The device location could not be found in time.
 */
class LocationUnavailableException : ResourceControlException(cancellable = false)
