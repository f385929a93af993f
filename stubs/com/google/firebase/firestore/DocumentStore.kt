// Part of the stand-in for com.google.firebase:firebase-firestore, which no package registry
// serves: the process-wide "server" behind FirebaseFirestore (see its header). Documents by path,
// the listeners of each path, and the seed documents read from the class-path resource
// `com/google/firebase/firestore/seed/firestore.json` on first use.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonReader
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import okio.buffer
import okio.source

/**
 * Keeps documents for the life of the process only, so unlike Firestore's server nothing written
 * outlasts a restart.
 */
internal object DocumentStore {
    private const val SEED_RESOURCE = "seed/firestore.json"

    private val documents = HashMap<String, Map<String, Any?>>()
    private val listeners = HashMap<String, CopyOnWriteArrayList<(Map<String, Any?>?) -> Unit>>()

    init {
        loadSeed()
    }

    fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    /** Stores [fields] at [path] (null removes the document) and tells the path's listeners. */
    fun write(path: String, fields: Map<String, Any?>?) {
        modify(path) { fields }
    }

    /** Replaces the document at [path] with what [change] makes of it, then tells the listeners. */
    fun modify(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?) {
        val (stored, toTell) = synchronized(this) {
            val updated = change(documents[path])
            if (updated == null) documents.remove(path) else documents[path] = updated
            updated to listeners[path]?.toList().orEmpty()
        }
        toTell.forEach { it(stored) }
    }

    fun listen(path: String, listener: (Map<String, Any?>?) -> Unit): ListenerRegistration {
        val current = synchronized(this) {
            listeners.getOrPut(path) { CopyOnWriteArrayList() }.add(listener)
            documents[path]
        }
        listener(current)
        return ListenerRegistration {
            synchronized(this) { listeners[path]?.remove(listener) }
        }
    }

    fun normalizePath(path: String): String {
        val normalized = path.split('/').filter { it.isNotEmpty() }.joinToString("/")
        require(normalized.isNotEmpty()) { "Invalid path: '$path'" }
        return normalized
    }

    fun segments(path: String): Int = path.count { it == '/' } + 1

    /**
     * A stored copy of a written value, typed as Firestore keeps it: whole numbers as Long, other
     * numbers as Double, dates as Timestamp, maps (string keys) and lists copied.
     */
    fun normalize(value: Any?): Any? = when (value) {
        // GeoPoint, Blob, DocumentReference and FieldValue values, which Firestore accepts, end in
        // the IllegalArgumentException below.
        null, is String, is Boolean, is Long, is Double, is Timestamp -> value
        is Int -> value.toLong()
        is Short -> value.toLong()
        is Byte -> value.toLong()
        is Float -> value.toDouble()
        is Date -> Timestamp(value)
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { copy ->
            for ((key, item) in value) {
                require(key is String) { "Invalid data. Map keys must be strings, but found $key" }
                copy[key] = normalize(item)
            }
        }
        is Collection<*> -> value.map { normalize(it) }
        is Array<*> -> value.map { normalize(it) }
        else -> throw IllegalArgumentException("Invalid data. Unsupported type: ${value.javaClass.name}")
    }

    /** A copy that callers may change without changing the store. */
    fun deepCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<Any?, Any?>().also { copy -> value.forEach { (k, v) -> copy[k] = deepCopy(v) } }
        is List<*> -> value.mapTo(ArrayList()) { deepCopy(it) }
        else -> value
    }

    private fun loadSeed() {
        val stream = DocumentStore::class.java.getResourceAsStream(SEED_RESOURCE) ?: return
        stream.use {
            val reader = JsonReader.of(it.source().buffer())
            @Suppress("UNCHECKED_CAST")
            val collections = readValue(reader) as Map<String, Any?>
            for ((collection, docs) in collections) {
                for ((id, fields) in docs as Map<String, Any?>) {
                    documents[normalizePath("$collection/$id")] = fields as Map<String, Any?>
                }
            }
        }
    }

    private fun readValue(reader: JsonReader): Any? = when (reader.peek()) {
        JsonReader.Token.BEGIN_OBJECT -> LinkedHashMap<String, Any?>().also { map ->
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = readValue(reader)
            reader.endObject()
        }
        JsonReader.Token.BEGIN_ARRAY -> ArrayList<Any?>().also { list ->
            reader.beginArray()
            while (reader.hasNext()) list.add(readValue(reader))
            reader.endArray()
        }
        JsonReader.Token.NUMBER -> reader.nextString().let { text ->
            if (text.any { it == '.' || it == 'e' || it == 'E' }) text.toDouble() else text.toLong()
        }
        JsonReader.Token.STRING -> reader.nextString()
        JsonReader.Token.BOOLEAN -> reader.nextBoolean()
        JsonReader.Token.NULL -> reader.nextNull<Any>()
        else -> throw IllegalStateException("Unexpected ${reader.peek()} in $SEED_RESOURCE at ${reader.path}")
    }
}
