package app.exceptions

import app.common.ResourceControlException

/**
 * A screen was started without a parameter it needs.
 */
class MissingParameterException : ResourceControlException()
