/*
 * Sends errors to Firebase Crashlytics according to their type. I/O errors are dropped,
 * ResourceControlException is recorded only when it is cancellable, and all other errors are
 * recorded and their stack trace printed.
 */
package crash.reporting

import app.common.ResourceControlException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.errors.ErrorHandler
import java.io.IOException
import java.util.concurrent.CancellationException

class CrashlyticsErrorHandler : ErrorHandler {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun report(throwable: Throwable) {
        when (throwable){
            is CancellationException -> {
                // Wraps the cancellation in a plain Exception and calls report again, so it
                // reaches the else branch and is recorded with the original as its cause.
                report(Exception("Got cancellation exception", throwable))
            }
            is IOException -> {
                // I/O errors are not reported
            }
            is ResourceControlException -> {
                // Non-cancellable instances are neither recorded nor printed.
                if (throwable.cancellable) {
                    crashlytics.recordException(throwable)
                    throwable.printStackTrace()
                }
            }

            else -> {
                crashlytics.recordException(throwable)
                throwable.printStackTrace()
            }
        }
    }

}
