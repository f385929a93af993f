// Stand-in for com.google.firebase:firebase-storage (StorageException), which no package registry
// serves. A failed storage operation with its [errorCode] (the ERROR_* constants the stand-in
// reports).
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException internal constructor(
    val errorCode: Int,
    message: String,
) : FirebaseException(message) {
    /**
     * Only three codes; the library also defines ERROR_UNKNOWN and ERROR_CANCELED.
     */
    companion object {
        const val ERROR_OBJECT_NOT_FOUND = -13010
        const val ERROR_NOT_AUTHENTICATED = -13020
        const val ERROR_NOT_AUTHORIZED = -13021
    }
}
