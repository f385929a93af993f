/*
 * Error with no message, only an optional cause; the history mapping shows the offline text and
 * icon.
 */
package app.workouthistory.error

import app.common.ResourceControlException

class OfflineException(cause: Throwable? = null) : ResourceControlException(null, cause, false)
