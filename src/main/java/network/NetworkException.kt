package network

import app.common.ResourceControlException

/**
 * There is no network connection, or a request failed because of the network. It is not a bug, so
 * crash reporting leaves it out.
 */
class NetworkException(message: String? = null) : ResourceControlException(message, null, false)
