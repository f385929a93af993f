/*
 * Error with no message, only an optional cause; the history mapping shows it as title-only
 * content.
 */
package app.workouthistory.error

import app.common.ResourceControlException

class EmptyDataException(cause: Throwable? = null) : ResourceControlException(null, cause, false)
