package ui.leaderboard

import app.common.ResourceControlException

/**
 * Leaderboard error that wraps the throwable that caused it.
 */
class ThrowableErrorState(throwable: Throwable? = null) :
    ResourceControlException(cause = throwable, cancellable = false)
