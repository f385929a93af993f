package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import vs.a_2
import java.util.concurrent.CancellationException

class CrashlyticsTree : a_2.b_2() {
    private val crashlytics = FirebaseCrashlytics.getInstance()
    override fun l(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Cancellations go to a_2.a.c wrapped in a new exception, whatever their priority, and
        // never reach Crashlytics directly.
        if (t is CancellationException) {
            a_2.a.c(Exception("Got cancellation exception", t))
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
