package sessionerrors

import app.common.ResourceControlException

/**
 * The user's gym membership is not approved yet, so the gym's sessions are not open to them.
 */
class MemberNotApprovedException : ResourceControlException(cancellable = false)
