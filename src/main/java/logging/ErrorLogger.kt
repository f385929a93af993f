/*
 * Every public function forwards to the private write with a fixed priority: ERROR for most, WARN
 * for warn and logWarning, INFO for info and logMessage. Only the functions taking vararg args
 * treat the message as a format string, and write pulls a trailing Throwable out of those
 * arguments when none was passed directly.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's error log, written through Timber: errors and warnings reach the planted trees (the
 * Crashlytics tree reports them), info messages stay local. Messages are format strings; a
 * Throwable among the format arguments is logged as the cause.
 */
object ErrorLogger {
    fun d(throwable: Throwable, message: String, vararg args: Any?) =
        write(Log.ERROR, throwable, message, args)

    fun log(throwable: Throwable, message: String? = null) = write(Log.ERROR, throwable, message)

    fun log(message: String, vararg args: Any?) = write(Log.ERROR, null, message, args)

    fun logError(throwable: Throwable, message: String? = null) =
        write(Log.ERROR, throwable, message)

    fun logError(message: String) = write(Log.ERROR, null, message)

    fun logException(throwable: Throwable) = write(Log.ERROR, throwable, null)

    fun logFormatted(throwable: Throwable, message: String, vararg args: Any?) =
        write(Log.ERROR, throwable, message, args)

    fun report(throwable: Throwable, message: String? = null) = write(Log.ERROR, throwable, message)

    fun report(message: String, vararg args: Any?) = write(Log.ERROR, null, message, args)

    fun reportError(throwable: Throwable) = write(Log.ERROR, throwable, null)

    fun error(message: String, vararg args: Any?) = write(Log.ERROR, null, message, args)

    fun warn(throwable: Throwable, message: String? = null) = write(Log.WARN, throwable, message)

    fun logWarning(message: String, vararg args: Any?) = write(Log.WARN, null, message, args)

    fun info(throwable: Throwable, message: String) = write(Log.INFO, throwable, message)

    fun logMessage(message: String, vararg args: Any?) = write(Log.INFO, null, message, args)

    private fun write(
        priority: Int,
        throwable: Throwable?,
        message: String?,
        args: Array<out Any?> = emptyArray()
    ) {
        // A Throwable given directly wins; otherwise the last format argument is taken as the
        // cause if it is one. Example: log("Upload of %s failed", name, e) gives cause e.
        val cause = throwable ?: args.lastOrNull() as? Throwable
        // The cause is dropped from the format arguments only when it came from them, so the
        // example formats with just name.
        val formatArgs = if (throwable == null && cause != null) args.copyOfRange(0, args.size - 1) else args
        Timber.log(priority, cause, message, *formatArgs)
    }
}
