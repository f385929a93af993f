package googleapi

import app.common.ResourceControlException

/**
 * An error answer from a googleapis.com service; the message is the raw error body.
 */
class GoogleApiException(body: String, cause: Throwable) :
    ResourceControlException(body, cause, false)
