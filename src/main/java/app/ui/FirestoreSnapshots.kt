package app.ui

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

// Reads the document from the local cache first and falls back to the server when that fails.
suspend fun DocumentReference.getDocumentFromCache(): DocumentSnapshot {
    // Only FirebaseFirestoreException triggers the server read, such as a cache miss; a server
    // failure propagates to the caller.
    return try {
        get(Source.CACHE).await()
    } catch (e: FirebaseFirestoreException) {
        get(Source.SERVER).await()
    }
}
