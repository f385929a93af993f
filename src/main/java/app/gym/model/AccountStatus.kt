package app.gym.model

/** What login found out about an account. */
enum class AccountStatus {
    /** The e-mail look-up knows no account for the address. */
    NOT_REGISTERED,

    /** The account exists (and, after a sign-in, has a profile). */
    EXISTING_USER,

    /** Signed in, but the account has no profile yet: sign-up is to be completed. */
    NEW_USER,
}
