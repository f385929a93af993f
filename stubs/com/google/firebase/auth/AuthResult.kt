// Stand-in for com.google.firebase:firebase-auth (AuthResult), which no package registry serves.
// Written from this project's callers: the outcome of a sign-in or sign-up, holding the user.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?)
