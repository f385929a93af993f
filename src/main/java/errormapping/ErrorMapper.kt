/*
 * Implementers receive the failed Response and a parent exception, and they must return a non-null
 * ResourceControlException.
 */
package errormapping

import app.common.ResourceControlException
import retrofit2.Response

/**
 * Turns an unsuccessful HTTP response into the app's error.
 */
interface ErrorMapper {
    fun mapError(response: Response<*>, parentException: Exception): ResourceControlException
}
