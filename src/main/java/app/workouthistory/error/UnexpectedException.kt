/*
 * Error with no message, only an optional cause; the history mapping gives it the common
 * description.
 */
package app.workouthistory.error

import app.common.ResourceControlException

class UnexpectedException(cause: Throwable? = null) : ResourceControlException(null, cause, false)
