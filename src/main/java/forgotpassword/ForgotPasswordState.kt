package forgotpassword

/**
 * The forgot-password form: the e-mail typed so far, whether it is a valid address, and whether
 * the reset e-mail has been sent to it.
 */
data class ForgotPasswordState(
    val currentEmail: String,
    val isEmailValid: Boolean,
    val emailSent: Boolean,
)
