package app.user

/** The signed-in account. */
interface User {
    /** The signed-in user's id; throws api.error.NotAuthenticatedException when no one is signed in. */
    fun requireUid(): String

    /** The signed-in user's id, as the purchase flow names it (the store's app user id). */
    fun getId(): String = requireUid()
}
