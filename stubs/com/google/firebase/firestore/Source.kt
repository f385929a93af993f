// Stand-in for com.google.firebase:firebase-firestore (Source), which no package registry serves.
// Where DocumentReference.get reads from: DEFAULT and SERVER read the (always reachable) stand-in
// server and refresh the local cache; CACHE reads the local cache only.
package com.google.firebase.firestore

enum class Source { DEFAULT, SERVER, CACHE }
