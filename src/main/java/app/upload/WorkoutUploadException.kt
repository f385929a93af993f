package app.upload

import app.common.ResourceControlException

/**
 * A finished workout could not be uploaded; cause holds the failure.
 */
class WorkoutUploadException(cause: Throwable? = null) : ResourceControlException(cause = cause)
