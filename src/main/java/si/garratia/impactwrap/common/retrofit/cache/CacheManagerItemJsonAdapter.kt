/*
 * Converts CacheManagerItem to and from a JSON object with "timestamp" and "data" keys. The
 * timestamp is required and may not be null, while data may be null or absent. fromJson records
 * whether "data" was seen, so an absent key lets the constructor default apply instead of passing
 * a value. toJson always names both keys and hands data, null or not, to the nullable String
 * adapter.
 */
package si.garratia.impactwrap.common.retrofit.cache

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "RedundantUnitReturnType", "DEPRECATION", "unused", "SpellCheckingInspection")
class CacheManagerItemJsonAdapter : JsonAdapter<CacheManagerItem> {

    constructor(moshi: Moshi) : super() {
        options = JsonReader.Options.of("timestamp", "data")
        longAdapter = moshi.adapter<Long>(Long::class.java, setOf(), "timestamp")
        // Typed as nullable so the value read for "data" can be stored directly, without the null
        // check the timestamp branch makes.
        nullableStringAdapter =
            moshi.adapter<String?>(String::class.java, setOf(), "data")
    }

    private val options: JsonReader.Options

    private val longAdapter: JsonAdapter<Long>
    private val nullableStringAdapter: JsonAdapter<String?>

    override fun fromJson(reader: JsonReader): CacheManagerItem {
        var set0 = false
        var value0: Long? = null
        var set1 = false
        var value1: String? = null
        var messages = emptySet<String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val timestamp = longAdapter.fromJson(reader)
                    // A JSON null timestamp is collected as a message, and set0 stops the
                    // missing-property check from repeating it.
                    if (timestamp == null) {
                        set0 = true
                        messages = messages + Util.unexpectedNull("timestamp", "timestamp", reader).message
                    } else {
                        value0 = timestamp
                    }
                }
                1 -> {
                    // A null here is accepted, and set1 records that the key appeared even when
                    // its value was null.
                    value1 = nullableStringAdapter.fromJson(reader)
                    set1 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // For example, {"data":"x"} reaches this line with set0 false and value0 null, so the
        // missing-property message is added and then thrown.
        if (!set0 && value0 == null) messages = messages + Util.missingProperty("timestamp", "timestamp", reader).message
        if (messages.isNotEmpty()) {
            throw JsonDataException(messages.joinToString("\n"))
        }
        // Without a "data" key the constructor's default value is used.
        return if (set1) {
            // A "data" key holding JSON null arrives here with set1 true and value1 null, giving
            // the same result as the default branch.
            CacheManagerItem(timestamp = value0!!, data = value1)
        } else {
            CacheManagerItem(timestamp = value0!!)
        }
    }

    override fun toJson(writer: JsonWriter, instance: CacheManagerItem?) {
        // A null instance is rejected instead of being written as JSON null, so callers needing
        // that must use nullSafe.
        if (instance == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, instance.timestamp)
        writer.name("data")
        nullableStringAdapter.toJson(writer, instance.data)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(CacheManagerItem)"
}
