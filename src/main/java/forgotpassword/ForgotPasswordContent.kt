/*
 * Draws the forgot-password form from one ChartState and reports user actions through callbacks
 * without keeping any state of its own. The state's kind decides the mode. ChartStateLoaded locks
 * the field and puts a spinner in the button. ChartStateError marks the field and writes a message
 * under it. Otherwise the form is editable and the button follows the e-mail's validity.
 */
package forgotpassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.R
import app.common.ChartState
import errors.ValidationError

/**
 * The forgot-password form: a back button, the e-mail field and the button that sends the reset
 * e-mail. The button works only for a valid address and shows progress while the e-mail is sent;
 * a failure is shown under the field.
 */
@Composable
fun ForgotPasswordContent(
    state: ChartState<ForgotPasswordState>,
    onEmailChanged: (String) -> Unit,
    onBackClick: () -> Unit,
    onValidateClick: () -> Unit,
) {
    // A state that carries no data falls back to an empty, invalid and unsent form, so the field
    // shows blank and the button stays disabled.
    val form = state.data ?: ForgotPasswordState("", isEmailValid = false, emailSent = false)
    // Only ChartStateLoaded counts as busy here. ChartStateLoading and ChartStateError both leave
    // the form editable.
    val sending = state is ChartState.ChartStateLoaded
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        IconButton(onClick = onBackClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_description))
        }
        Text(stringResource(R.string.forgot_password_title), style = MaterialTheme.typography.h5)
        Spacer(modifier = Modifier.height(8.dp))
        Text(stringResource(R.string.forgot_password_message), style = MaterialTheme.typography.body2)
        Spacer(modifier = Modifier.height(16.dp))
        // The field shows the form's e-mail exactly as typed. Each change goes straight to
        // onEmailChanged, and nothing is shown until new state comes back.
        OutlinedTextField(
            value = form.currentEmail,
            onValueChange = onEmailChanged,
            modifier = Modifier.fillMaxWidth(),
            enabled = !sending,
            singleLine = true,
            label = { Text(stringResource(R.string.forgot_password_email_hint)) },
            isError = state is ChartState.ChartStateError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        // The message line exists only in the error state, so the spacing below it shifts when an
        // error appears or clears.
        if (state is ChartState.ChartStateError) {
            // The state was just checked to be ChartStateError, so Kotlin smart-casts it and its
            // error can be read directly.
            val error = state.error
            Text(
                text = if (error is ValidationError) {
                    // A ValidationError always shows the fixed invalid-address text and never the
                    // exception's own message.
                    stringResource(R.string.invalid_email)
                } else {
                    (error.cause ?: error).localizedMessage.orEmpty()
                },
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The button is enabled only when the e-mail is valid and no send is in progress. For
        // example, a valid address in the error state can be resent.
        Button(
            onClick = onValidateClick,
            enabled = form.isEmailValid && !sending,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // While busy, the spinner replaces the label, so the button keeps its width but shows
            // no text.
            if (sending) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.forgot_password_send))
            }
        }
    }
}
