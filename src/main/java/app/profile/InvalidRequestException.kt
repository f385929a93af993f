package app.profile

import app.common.ResourceControlException

/**
 * A profile edit was asked for without the request data, so nothing was sent to the server.
 */
class InvalidRequestException : ResourceControlException()
