/*
 * Rejects blank input, then matches the trimmed address against Android's built-in e-mail pattern.
 */
package app.validation

import android.util.Patterns

/** Checks the form of an e-mail address (not whether the account exists). */
object EmailValidator {
    fun isValid(email: String): Boolean = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
