// Stand-in for com.google.firebase:firebase-firestore (FirebaseFirestoreSettings), which no
// package registry serves. Written from this project's callers, which only build the default
// settings; the stand-in store has nothing to tune.
package com.google.firebase.firestore

/**
 * The builder has none of Firestore's setters.
 */
class FirebaseFirestoreSettings private constructor() {
    class Builder {
        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings()
    }
}
