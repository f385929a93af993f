/*
 * Carries the title and body text for an error dialog; by default an error is reportable only when
 * it is not the user's fault.
 */
package app.errordialog

data class ErrorData(
    val userFriendlyMessageTitle: String,
    val userFriendlyMessageBody: String,
    private val isUsersFault: Boolean = true,
    val isReportable: Boolean = !isUsersFault,
    val useDismissCallback: Boolean = false
)
