package app.injection

/**
 * What an e-mail link sign-in gives back: the deep link the user was headed to before signing in,
 * or null when there is none.
 */
typealias UserWithStatus = String?
