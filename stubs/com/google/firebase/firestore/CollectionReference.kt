// Stand-in for com.google.firebase:firebase-firestore (CollectionReference), which no package
// registry serves. Written from this project's callers: a collection path that hands out its
// documents.
package com.google.firebase.firestore

/**
 * Unlike Firestore's, it is not a Query and offers no add() or automatic-id document().
 */
class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String,
) {
    /** The document [documentPath] (one id, or a longer path) below this collection. */
    fun document(documentPath: String): DocumentReference {
        val path = DocumentStore.normalizePath("$path/$documentPath")
        require(documentPath.isNotBlank() && DocumentStore.segments(path) % 2 == 0) {
            "Invalid document reference. Document references must have an even number of segments, but $path has ${DocumentStore.segments(path)}"
        }
        return DocumentReference(firestore, path)
    }
}
