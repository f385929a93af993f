// Stand-in for com.google.firebase:firebase-firestore (DocumentSnapshot), which no package
// registry serves. Written from this project's callers: the fields of one document as read at one
// moment, or the news that it does not exist.
package com.google.firebase.firestore

/**
 * Unlike Firestore's, it offers only data and exists(), with no field getters or metadata.
 */
class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    /**
     * A fresh copy of the fields (numbers as Long or Double, nested maps and lists copied), or null
     * when the document does not exist. Fields stored as null are kept, as in Firestore.
     */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>?
        get() = fields?.let { DocumentStore.deepCopy(it) as Map<String, Any> }
}
