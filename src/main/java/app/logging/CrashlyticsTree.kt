package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.util.concurrent.CancellationException

class CrashlyticsTree : Timber.Tree() {
    private val crashlytics = FirebaseCrashlytics.getInstance()
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Cancellations go to Timber.i wrapped in a new exception, whatever their priority, and
        // never reach Crashlytics directly.
        if (t is CancellationException) {
            Timber.i(Exception("Got cancellation exception", t))
        } else {

            // Verbose, debug and info messages are not reported
            if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
                return
            }

            // Keys are set before recording so they describe this event. Without a throwable, the
            // message itself is wrapped as the recorded exception.
            crashlytics.run {
                setCustomKey("priority", priority)
                setCustomKey("tag", tag ?: "")
                setCustomKey("message", message)
                recordException(t ?: Exception(message))
            }

        }
    }
}
