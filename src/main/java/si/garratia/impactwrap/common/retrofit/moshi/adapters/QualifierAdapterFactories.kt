/*
 * Two Moshi factories make annotated List properties read leniently, and both return the shared
 * ListAdapter. That adapter reads each element as a plain JSON value, drops repeats by id, and
 * only then parses the element with its type's own adapter. ObjectIdAdapterFactory takes a list
 * only when ObjectId is its last qualifier and otherwise passes the remaining qualifiers on.
 * Writing never filters.
 */
package si.garratia.impactwrap.common.retrofit.moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a list marked [SkipBadObjects] one element at a time and leaves out the elements that do
 * not parse (a feed item of an unknown or damaged shape), instead of failing the whole answer. If
 * the list is also marked [ObjectId], later elements with the same id are left out too.
 */
class SkipBadObjectsAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A null result means SkipBadObjects is absent, so this factory passes; otherwise rest
        // holds the other qualifiers.
        val rest = Types.nextAnnotations(annotations, SkipBadObjects::class.java) ?: return null
        // On a type that is not a list, the marker is dropped and the type is read with whatever
        // qualifiers remain.
        if (!isList(type)) return moshi.adapter<Any?>(type, rest)
        val objectId = rest.filterIsInstance<ObjectId>().firstOrNull()
        val element = moshi.adapter<Any?>(Types.collectionElementType(type, List::class.java))
        return ListAdapter(element, objectId?.idKey?.toList(), skipBad = true)
    }
}

/**
 * [ObjectId] names the keys that identify an object. On a list, elements whose first present id
 * key repeats an earlier element's are left out; on a single object it changes nothing.
 */
class ObjectIdAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val objectId = annotations.filterIsInstance<ObjectId>().firstOrNull() ?: return null
        val rest = Types.nextAnnotations(annotations, ObjectId::class.java)!!
        // Any qualifier still left, such as SkipBadObjects, sends the read on through Moshi, so
        // the factory for that qualifier handles the list.
        if (!isList(type) || rest.isNotEmpty()) return moshi.adapter<Any?>(type, rest)
        val element = moshi.adapter<Any?>(Types.collectionElementType(type, List::class.java))
        return ListAdapter(element, objectId.idKey.toList(), skipBad = false)
    }
}

private fun isList(type: Type): Boolean = Types.getRawType(type).let { it == List::class.java || it == Collection::class.java }

private class ListAdapter(
    private val element: JsonAdapter<Any?>,
    private val idKeys: List<String>?,
    private val skipBad: Boolean,
) : JsonAdapter<List<Any?>>() {
    override fun fromJson(reader: JsonReader): List<Any?>? {
        // A JSON null gives a null list rather than an empty one.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val result = ArrayList<Any?>()
        val seen = HashSet<Any>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Reading the whole element first lets a bad one be skipped without leaving the reader
            // inside it.
            val raw = reader.readJsonValue()
            // The id is the value of the first key that is present and non-null. For example, with
            // keys id and uuid, {"uuid":"a"} and a later {"id":"a"} share id "a". Elements that
            // are not objects have no id and are never dropped as repeats.
            val id = idKeys?.let { keys -> (raw as? Map<*, *>)?.let { map -> keys.firstNotNullOfOrNull { map[it] } } }
            // The first element with a given id is kept; the check runs before parsing.
            if (id != null && !seen.add(id)) continue
            val value = try {
                element.fromJsonValue(raw)
            } catch (e: JsonDataException) {
                if (skipBad) continue else throw e
            } catch (e: IllegalArgumentException) {
                if (skipBad) continue else throw e
            }
            result += value
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: List<Any?>?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginArray()
        value.forEach { element.toJson(writer, it) }
        writer.endArray()
    }
}
