// Stand-in for com.google.firebase:firebase-firestore (FirebaseFirestore), which no package
// registry serves. Written from this project's callers: a small in-memory document store.
//
// The "server" is process-wide (DocumentStore): documents by path, snapshot listeners that are
// told of every write, and seed documents read at start from the class-path resource
// `com/google/firebase/firestore/seed/firestore.json` (the file stubs/com/google/firebase/firestore/
// seed/firestore.json, which the build copies onto the class path): a JSON object of collection
// name -> document id -> fields (e.g. the public gyms in `gymsMobile`). What is written later is
// kept in memory only.
//
// Like the real client, the instance keeps a local cache of the documents it has read, listened to
// or written: `get(Source.CACHE)` answers from it only and fails with UNAVAILABLE for a document it
// has never seen; `clearPersistence()` empties it. Tasks complete before they are returned, and
// listeners are called on the thread that wrote (and once, at once, when added).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    /**
     * Never read and settable at any time, unlike Firestore, which throws once the instance has
     * started.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    /** Cached documents by path; a null value means "known not to exist". */
    private val cache = HashMap<String, Map<String, Any?>?>()

    fun collection(collectionPath: String): CollectionReference {
        val path = DocumentStore.normalizePath(collectionPath)
        require(DocumentStore.segments(path) % 2 == 1) {
            "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${DocumentStore.segments(path)}"
        }
        return CollectionReference(this, path)
    }

    /** Empties this client's local cache; the documents on the "server" stay. */
    fun clearPersistence(): Task<Void> {
        // Clears at any time, unlike Firestore, whose clearPersistence fails with
        // FAILED_PRECONDITION while the instance is running.
        synchronized(cache) { cache.clear() }
        return Tasks.forResult(null)
    }

    internal fun remember(path: String, data: Map<String, Any?>?) {
        synchronized(cache) { cache[path] = data }
    }

    internal fun isCached(path: String): Boolean = synchronized(cache) { cache.containsKey(path) }

    internal fun cached(path: String): Map<String, Any?>? = synchronized(cache) { cache[path] }

    companion object {
        private val defaultInstance by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = defaultInstance
    }
}
