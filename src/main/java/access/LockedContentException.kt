package access

import app.common.ResourceControlException

/**
 * The content is locked for the user, for example a workout of a pack they do not own.
 */
class LockedContentException : ResourceControlException(cancellable = false)
