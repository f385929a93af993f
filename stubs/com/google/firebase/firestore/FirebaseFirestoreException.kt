// Stand-in for com.google.firebase:firebase-firestore (FirebaseFirestoreException), which no
// package registry serves. A failed store operation with its status [code].
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

/**
 * Only two of Firestore's many status codes exist here.
 */
class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    /** The status codes the stand-in reports. */
    enum class Code {
        NOT_FOUND,
        UNAVAILABLE,
    }
}
