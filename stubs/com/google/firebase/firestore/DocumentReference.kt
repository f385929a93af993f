// Stand-in for com.google.firebase:firebase-firestore (DocumentReference), which no package
// registry serves. Written from this project's callers: reading a document (from the server or
// the local cache), listening to it, and writing it (set, update, delete) so that listeners and
// readers see the change.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Reads and writes go straight to the in-memory store and return tasks that are already complete,
 * unlike Firestore, whose tasks finish later.
 */
class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String,
) {
    val id: String get() = path.substringAfterLast('/')

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    /**
     * [Source.CACHE] answers from the local cache and fails with UNAVAILABLE for a document this
     * client has never read; the other sources read the server and refresh the cache.
     */
    fun get(source: Source): Task<DocumentSnapshot> {
        if (source == Source.CACHE) {
            if (!firestore.isCached(path)) {
                return Tasks.forException(
                    FirebaseFirestoreException(
                        "Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)",
                        FirebaseFirestoreException.Code.UNAVAILABLE
                    )
                )
            }
            return Tasks.forResult(DocumentSnapshot(this, firestore.cached(path)))
        }
        val data = DocumentStore.read(path)
        firestore.remember(path, data)
        return Tasks.forResult(DocumentSnapshot(this, data))
    }

    /**
     * Calls [listener] at once with the document as it is, then after every write to it, until the
     * returned registration is removed.
     */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        DocumentStore.listen(path) { data ->
            firestore.remember(path, data)
            // Runs on the thread that wrote, unlike Firestore, which delivers snapshots on the
            // main thread by default.
            listener.onEvent(DocumentSnapshot(this, data), null)
        }

    /** Replaces the document's fields with [data] (a map of field name to value). */
    fun set(data: Any): Task<Void> = write {
        // Only maps, plus what normalize accepts inside them, are taken; Firestore also maps
        // custom objects to fields.
        val fields = DocumentStore.normalize(data) as? Map<*, *>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object>, but was ${data.javaClass.name}")
        @Suppress("UNCHECKED_CAST")
        DocumentStore.write(path, fields as Map<String, Any?>)
    }

    /**
     * Changes only the given fields (a dotted name such as "bag.name" changes a nested field); fails
     * with NOT_FOUND when the document does not exist.
     */
    fun update(data: Map<String, Any?>): Task<Void> = write {
        DocumentStore.modify(path) { current ->
            if (current == null) {
                throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
            }
            val updated = DocumentStore.deepCopy(current) as MutableMap<String, Any?>
            for ((field, value) in data) {
                val parts = field.split('.')
                var target = updated
                for (part in parts.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    target = (target[part] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { target[part] = it }
                }
                target[parts.last()] = DocumentStore.normalize(value)
            }
            updated
        }
    }

    /** Removes the document (nothing happens when it does not exist). */
    fun delete(): Task<Void> = write { DocumentStore.write(path, null) }

    private fun write(block: () -> Unit): Task<Void> = try {
        block()
        firestore.remember(path, DocumentStore.read(path))
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
