/*
 * Builds a ResourceControlException whose message joins all three values, e.g. 500, "Boom", null
 * gives "500 - Boom (NO_CODE)".
 */
package api.error

import app.common.ResourceControlException

class ServiceException(
        val code: Int,
        val errorMessage: String,
        val errorCode: String?,
        cause: Throwable?) : ResourceControlException("$code - $errorMessage (${errorCode ?: "NO_CODE"})", cause, errorCode != null && errorCode !in NOT_RETRYABLE_CODES) {

    companion object {

        /**
         * The boolean passed to the superclass is false for these codes and for a null errorCode,
         * and true otherwise.
         */
        private val NOT_RETRYABLE_CODES = listOf("RESOURCE_NOT_FOUND")
    }
}
