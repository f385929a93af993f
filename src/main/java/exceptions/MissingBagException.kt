package exceptions

import app.common.ResourceControlException

/**
 * The user has no bag set up, so a workout cannot start until one is set up.
 */
class MissingBagException : ResourceControlException(cancellable = false)
