/*
 * Turns a ResourceControlException into dialog title and message text inside a composable. Login
 * failures get their own strings, and every other exception falls back to commonDescription.
 */
package app.login.errors

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ResourceControlException
import app.resources2.DialogStringResources
import app.error3.ErrorDescription as ErrorContent
import app.error3.commonDescription
import app.login.exceptions.LoginException

@Composable
fun ResourceControlException.loginDescription(): ErrorContent {
    // This must run during composition because stringResource reads the current resources.
    // Subtypes of LoginException also take the first branch.
    return when (this) {
        is LoginException -> ErrorContent(
            title = stringResource(DialogStringResources.loginErrorTitle),
            description = stringResource(DialogStringResources.loginErrorMessage)
        )
        else -> commonDescription()
    }
}
