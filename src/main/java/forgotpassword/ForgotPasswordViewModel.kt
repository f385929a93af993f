/*
 * Keeps the forgot-password form in a state flow and sends the reset e-mail through the user
 * repository. Every form change is stored as ChartStateLoading carrying the form, and a failed
 * check is stored as ChartStateError carrying the same form. The send itself runs through the
 * resource controller, which writes into the same flow. setEmail must have run, at least from
 * onStart, for the button to become usable.
 */
package forgotpassword

import app.auth.UserAuthRepository
import app.common.ChartState
import app.common.ResourceController
import app.validation.EmailValidator
import auth.forgotpassword.ForgotPasswordScreenKey
import errors.ValidationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import services.ViewModel

/**
 * Holds the forgot-password form and sends the password reset e-mail. The form starts with the
 * e-mail of the screen's key.
 */
class ForgotPasswordViewModel(
    private val resources: ResourceController,
    private val userRepository: UserAuthRepository,
) : ViewModel(resources.scope) {
    /**
     * The flow starts with an empty, invalid form, so the screen always has data to draw.
     */
    private val mutableState = MutableStateFlow<ChartState<ForgotPasswordState>>(
        ChartState.ChartStateLoading(ForgotPasswordState("", isEmailValid = false, emailSent = false))
    )
    val state: StateFlow<ChartState<ForgotPasswordState>> = mutableState

    /**
     * Prefills the form only when the key is a ForgotPasswordScreenKey with a non-null e-mail; any
     * other key leaves the current form as it is.
     */
    override fun onStart() {
        (key as? ForgotPasswordScreenKey)?.email?.let(::setEmail)
    }

    /** Takes the typed e-mail; a new e-mail clears an earlier error. */
    fun setEmail(email: String) {
        val form = ForgotPasswordState(email, EmailValidator.isValid(email), emailSent = false)
        mutableState.value = ChartState.ChartStateLoading(form)
    }

    /** Sends the reset e-mail to the typed address; an address that is not valid is an error. */
    fun resetPassword() {
        // Nothing happens when the current state carries no form.
        val form = mutableState.value.data ?: return
        if (!form.isEmailValid) {
            // The error keeps the form, so the field still shows what was typed and setEmail can
            // clear the error.
            mutableState.value = ChartState.ChartStateError(ValidationError(), form)
            return
        }
        // The controller runs the block in the scope and reports into mutableState, so the
        // screen's busy and error states come from it.
        resources.launchResourceControlTask(mutableState) {
            // Surrounding spaces are trimmed only here, for the request; validity was checked on
            // the untrimmed text.
            userRepository.sendPasswordReset(form.currentEmail.trim())
            // On success the same form is stored again with emailSent set to true.
            emitValue(ChartState.ChartStateLoading(form.copy(emailSent = true)))
        }
    }
}
