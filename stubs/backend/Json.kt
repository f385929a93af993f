// Stand-in for the app's REST backend (see BackendServer.kt): JSON helpers of the replacement server.
package backend

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer

/** JSON as plain maps, lists, strings, numbers and booleans. */
internal object Json {
    fun parse(text: String): Any? =
        if (text.isBlank()) null else JsonReader.of(Buffer().writeUtf8(text)).readJsonValue()

    fun obj(text: String): MutableMap<String, Any?> = deepCopy(parse(text)) as? MutableMap<String, Any?>
        ?: throw BackendError(400, "INVALID_BODY", "A JSON object was expected")

    /** Image keys whose seed values are server paths (`media/...`), written as absolute URLs. */
    private val mediaKeys = setOf("url", "imageUrl", "logoUrl", "image", "gymLogoUrl", "profileImageUrl")

    fun write(value: Any?, baseUrl: String = ""): String {
        val buffer = Buffer()
        JsonWriter.of(buffer).use { writer ->
            writer.serializeNulls = true
            writeValue(writer, value, baseUrl, null)
        }
        return buffer.readUtf8()
    }

    private fun writeValue(writer: JsonWriter, value: Any?, baseUrl: String, key: String?) {
        when (value) {
            null -> writer.nullValue()
            is Map<*, *> -> {
                writer.beginObject()
                value.forEach { (k, v) -> writer.name(k.toString()); writeValue(writer, v, baseUrl, k.toString()) }
                writer.endObject()
            }
            is Iterable<*> -> {
                writer.beginArray()
                value.forEach { writeValue(writer, it, baseUrl, null) }
                writer.endArray()
            }
            is String -> writer.value(if (key in mediaKeys && value.startsWith("media/")) baseUrl + value else value)
            is Boolean -> writer.value(value)
            is Double, is Float -> {
                val d = (value as Number).toDouble()
                if (d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15) writer.value(d.toLong())
                else writer.value(d)
            }
            is Number -> writer.value(value.toLong())
            else -> writer.value(value.toString())
        }
    }

    /** A mutable copy, so seed data can be handed out and changed without touching the seed. */
    fun deepCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to deepCopy(v) }
        is List<*> -> value.mapTo(ArrayList()) { deepCopy(it) }
        else -> value
    }
}

@Suppress("UNCHECKED_CAST")
internal fun Any?.asMap(): MutableMap<String, Any?> = this as? MutableMap<String, Any?> ?: LinkedHashMap()

@Suppress("UNCHECKED_CAST")
internal fun Any?.asList(): MutableList<Any?> = this as? MutableList<Any?> ?: ArrayList()

internal fun Map<String, Any?>.str(key: String): String? = this[key]?.toString()

internal fun Map<String, Any?>.num(key: String): Double? = (this[key] as? Number)?.toDouble()

/** A failure the server answers with its status and a `{message, error, errorCode}` body. */
internal class BackendError(val status: Int, val errorCode: String, message: String) : RuntimeException(message)
