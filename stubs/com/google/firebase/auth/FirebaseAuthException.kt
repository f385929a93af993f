// Stand-in for com.google.firebase:firebase-auth (FirebaseAuthException and the subtypes this
// project catches), which no package registry serves. Each carries the service's error code
// (e.g. "ERROR_USER_NOT_FOUND") next to its message.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** The account does not exist (or was deleted or disabled). */
open class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** A malformed e-mail, a wrong or weak password, or a link for another address. */
open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The e-mail address already belongs to an account. */
open class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** An e-mail action code (the oobCode of a link) that is unknown, used or expired. */
open class FirebaseAuthActionCodeException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
