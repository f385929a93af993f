// Stand-in for com.google.firebase:firebase-firestore (ListenerRegistration), which no package
// registry serves. Removing it stops the snapshot listener it was returned for.
package com.google.firebase.firestore

fun interface ListenerRegistration {
    fun remove()
}
