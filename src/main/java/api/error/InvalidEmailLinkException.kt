package api.error

import app.common.ResourceControlException

/**
 * An email sign-in link that is not valid, or that arrived when no sign-in email was sent.
 */
class InvalidEmailLinkException : ResourceControlException(cancellable = false)
