// Stand-in for com.google.firebase:firebase-auth (SignInMethodQueryResult), which no package
// registry serves. The answer of FirebaseAuth.fetchSignInMethodsForEmail, which the replacement
// backend uses for the e-mail look-up: the account's sign-in methods ("password", "emailLink").
package com.google.firebase.auth

class SignInMethodQueryResult internal constructor(val signInMethods: List<String>)
