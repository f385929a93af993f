// Stand-in for com.google.firebase:firebase-firestore (EventListener), which no package registry
// serves. Receives a snapshot, or an error, from addSnapshotListener.
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
