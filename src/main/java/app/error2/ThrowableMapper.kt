/*
 * Returns error data with the prohibited self-check-in message only when the throwable is a
 * ServiceException carrying that code, otherwise null.
 */
package app.error2

import api.error.ServiceException
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import app.res.StringIds

fun ErrorHandler.mapSelfCheckError(t: Throwable): ErrorData? {
    val serviceException = t as? ServiceException
    val error = if (serviceException?.errorCode == "SELF_CHECK_IN_PROHIBITED") {
        createGenericErrorData(StringIds.selfCheckInProhibited)
    } else null

    return error
}
