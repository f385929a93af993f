/*
 * Supplies fixed composable lambdas that render ForgotPasswordContent with preset data, plus one
 * that renders a button label. Each form lambda wraps one ForgotPasswordState in a ChartState
 * variant (loading, loaded or error) and passes three empty callbacks, so any interaction with
 * these renderings does nothing. The variants differ only in the wrapper, the email text and the
 * two boolean flags.
 */
package forgotpassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ChartState
import errors.ValidationError
import login.R

internal object ComposableSingletons {
    val previewEmailFormLambda: @Composable () -> Unit = {
        ForgotPasswordContent(
            ChartState.ChartStateLoading(ForgotPasswordState("hello@someone.com", true, false)),
            {},
            {},
            {}
        )
    }

    val emptyEmailFormLambda: @Composable () -> Unit = {
        ForgotPasswordContent(
            ChartState.ChartStateLoading(ForgotPasswordState("", false, false)),
            {},
            {},
            {}
        )
    }

    val filledEmailFormLambda: @Composable () -> Unit = {
        ForgotPasswordContent(
            ChartState.ChartStateLoaded(ForgotPasswordState("hello@someone.com", true, false)),
            {},
            {},
            {}
        )
    }

    /**
     * The error variant still carries a full form state next to the ValidationError, so the
     * content has the email to render alongside the failure.
     */
    val errorEmailFormLambda: @Composable () -> Unit = {
        ForgotPasswordContent(
            ChartState.ChartStateError(ValidationError(), ForgotPasswordState("hello@someone.com", true, false)),
            {},
            {},
            {}
        )
    }

    val invalidEmailFormLambda: @Composable () -> Unit = {
        ForgotPasswordContent(
            ChartState.ChartStateLoading(ForgotPasswordState("hellosomeone.com", false, false)),
            {},
            {},
            {}
        )
    }

    val validatedEmailFormLambda: @Composable () -> Unit = {
        ForgotPasswordContent(
            ChartState.ChartStateLoading(ForgotPasswordState("hello@someone.com", true, true)),
            {},
            {},
            {}
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed wherever a row-scoped content slot is
     * expected, such as the content of a Button.
     */
    val iconButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.forgot_password_button))
    }
}
