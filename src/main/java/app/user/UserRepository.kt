package app.user

/** Account actions of the signed-in user. */
interface UserRepository {
    /** Sends a password-reset e-mail; throws validation.InvalidEmailException for an unknown address. */
    suspend fun sendPasswordReset(email: String)
}
