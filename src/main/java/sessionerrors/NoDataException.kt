package sessionerrors

import app.common.ResourceControlException

/**
 * Neither a gym nor its sessions could be loaded.
 */
class NoDataException : ResourceControlException(cancellable = false)
