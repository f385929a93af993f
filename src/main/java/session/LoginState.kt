package session

/** The sign-in state published at launch: whether a user is signed in, and that user's profile. */
typealias LoginState = app.user.UserData
