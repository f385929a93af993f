/*
 * Turns any Throwable into dialog text and decides whether the error is logged. handleException
 * runs mapException and falls back to a generic message. It then logs or prints the error and
 * sends not-authenticated errors to loginOpener instead of a dialog. showException passes the
 * result through showErrorData into showDialog. mapException tries the optional exceptionMapper
 * first, then a hostname message check, then a match on the exception type. The errorDialog field
 * persists across calls so that only one dialog is on screen at a time.
 */
package app.errordialog

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import api.error.ApiException
import api.error.NotAuthenticatedException as NotLoggedInException
import api.error.ServiceException
import app.res.StringIds
import app.ui.android.showOneButtonDialog
import app.util.InvalidFormatException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.firestore.FirebaseFirestoreException
import network.NetworkException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import app.resources2.DialogStringResources
import app.errors.ParseException
import logging.ErrorLogger

class ErrorHandler(
    private val context: Context,
    private val debug: Boolean,
    private val loginOpener: ErrorPresenter
) {

    /**
     * Optional hook that is consulted before the built-in mapping, and a non-null result wins
     * outright. createErrorData never sets useDismissCallback, so that flag stays false unless
     * this hook returns an ErrorData with it set.
     */
    var exceptionMapper: ((Throwable) -> ErrorData?)? = null

    /**
     * The last dialog opened by showDialog, kept only to check whether it is still on screen.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Resolves both string resources through the handler's context and leaves useDismissCallback
     * at its default of false.
     */
    fun createErrorData(
        @StringRes titleRes: Int,
        @StringRes bodyRes: Int,
        isUsersFault: Boolean = true,
        isReportable: Boolean = !isUsersFault
    ) = ErrorData(
        userFriendlyMessageTitle = context.getString(titleRes),
        userFriendlyMessageBody = context.getString(bodyRes),
        isUsersFault = isUsersFault,
        isReportable = isReportable
    )

    /**
     * Same as createErrorData, with the shared generic title DialogStringResources.A.
     */
    fun createGenericErrorData(
        @StringRes bodyRes: Int,
        isUsersFault: Boolean = true,
        isReportable: Boolean = !isUsersFault
    ) = createErrorData(DialogStringResources.A, bodyRes, isUsersFault, isReportable)

    /**
     * Returns null only for NotLoggedInException, after logging it and opening login; every other
     * input yields an ErrorData.
     */
    fun handleException(exception: Throwable): ErrorData? {
        // Unmapped errors count as not the user's fault, so the fallback is reportable. For
        // example, an unmatched IllegalStateException gets body StringIds.e0 and is sent to
        // ErrorLogger.
        val errorData: ErrorData = mapException(exception)
            ?: createGenericErrorData(StringIds.e0, isUsersFault = false)
        // Reportable errors go to ErrorLogger in every build; non-reportable ones are printed only
        // when debug is set.
        if (errorData.isReportable) {
            ErrorLogger.d(exception, "Unknown error")
        } else if (debug) {
            exception.printStackTrace()
        }
        // This check runs after the logging step, so a not-authenticated error is still logged or
        // printed before the login prompt and toast take the place of a dialog.
        if (exception is NotLoggedInException) {
            loginOpener.showError(context)
            Toast.makeText(context, context.getString(StringIds.V), Toast.LENGTH_LONG).show()
            return null
        }

        return errorData
    }

    /**
     * When allowDismiss is false, onDismiss is dropped unless the mapped ErrorData sets
     * useDismissCallback.
     */
    fun showException(
        displayContext: Context,
        exception: Throwable,
        allowDismiss: Boolean = true,
        onDismiss: (() -> Unit)? = null
    ) {
        // A null from handleException means the login path already took over, so no dialog is
        // shown.
        val errorData: ErrorData = handleException(exception) ?: return
        showErrorData(
            displayContext,
            errorData,
            if (errorData.useDismissCallback || allowDismiss) onDismiss else null
        )
    }

    /**
     * Checks run in order: the custom mapper, then the hostname message, then the exception type.
     * A null result means no rule matched, and the caller picks a fallback.
     */
    fun mapException(exception: Throwable): ErrorData? {
        exceptionMapper?.invoke(exception)?.let { return it }

        val message = exception.message
        // Matches on message text, so any exception whose message contains this phrase gets the
        // network dialog, even a type that the checks below would map differently.
        if (message != null && message.contains("No address associated with hostname")) {
            return createErrorData(
                titleRes = DialogStringResources.z,
                bodyRes = DialogStringResources.y,
                isUsersFault = true,
                isReportable = false
            )
        }
        return when (exception) {
            is FirebaseFirestoreException -> when (exception.code) {
                // Re-enters mapException with a new NetworkException, so exceptionMapper sees that
                // exception too. If the mapper returns null, the result is the non-reportable
                // network dialog. Other Firestore codes stay unmapped and end in the generic
                // reportable message.
                FirebaseFirestoreException.Code.UNAVAILABLE -> mapException(NetworkException())
                else -> null
            }
            // Network
            is UnknownHostException,
            is NetworkException,
            is IOException,
            is FirebaseNetworkException,
            is ExecutionException -> createErrorData(
                titleRes = DialogStringResources.z,
                bodyRes = DialogStringResources.y,
                isUsersFault = true,
                isReportable = false
            )
            // Firebase login
            is FirebaseAuthUserCollisionException ->
                createErrorData(StringIds.p, StringIds.v, true, false)
            is FirebaseAuthInvalidUserException ->
                createErrorData(DialogStringResources.B, DialogStringResources.x, true, false)
            is FirebaseAuthInvalidCredentialsException ->
                createErrorData(DialogStringResources.B, StringIds.l, true, false)
            is FirebaseTooManyRequestsException ->
                createErrorData(DialogStringResources.B, StringIds.t, true, false)
            // Others
            is ParseException, is InvalidFormatException -> createGenericErrorData(
                bodyRes = StringIds.j,
                isUsersFault = false
            )
            is ApiException ->
                createGenericErrorData(
                    bodyRes = StringIds.k,
                    isUsersFault = true,
                    isReportable = false
                )
            is ServiceException ->
                createErrorData(
                    titleRes = DialogStringResources.c,
                    bodyRes = DialogStringResources.b,
                    isUsersFault = false,
                    isReportable = true
                )
            else -> null
        }
    }

    /**
     * Passes onDismiss through unchanged; any gating by allowDismiss happens in showException.
     */
    fun showErrorData(displayContext: Context, errorData: ErrorData, onDismiss: (() -> Unit)?) {
        showDialog(
            displayContext,
            errorData.userFriendlyMessageTitle,
            errorData.userFriendlyMessageBody,
            onDismiss
        )
    }

    /**
     * Opens a one-button dialog and records it. A call made while the recorded dialog is still
     * showing is dropped, and its onDismiss is never attached.
     */
    fun showDialog(
        displayContext: Context,
        title: String,
        message: String,
        onDismiss: (() -> Unit)? = null
    ) {
        // Show only one dialog at a time
        if (errorDialog?.isShowing == true) return
        errorDialog = showOneButtonDialog(displayContext, title, message, onDismiss)
    }

}
