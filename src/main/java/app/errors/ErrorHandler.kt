/*
 * Single-method sink: implementations decide where each reported Throwable goes.
 */
package app.errors

/**
 * Reports a failure that the user is not shown, such as a crash report.
 */
interface ErrorHandler {
    fun report(throwable: Throwable)
}
