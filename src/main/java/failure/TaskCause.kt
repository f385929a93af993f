/*
 * Wraps an optional cause in a ResourceControlException that is not cancellable.
 */
package failure

import app.common.ResourceControlException

public class TaskCause(cause: Throwable? = null) :
    ResourceControlException(cause = cause, cancellable = false)
