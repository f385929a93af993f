/*
 * Moshi adapter that maps JoinGymResult to and from a JSON object whose only known key is message.
 * fromJson reads the keys in a single pass. It sets message from index 0 of options and discards
 * any other key along with its value.
 */
package si.garratia.impactwrap.oneplatform.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JoinGymResultJsonAdapter(moshi: Moshi) : JsonAdapter<JoinGymResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): JoinGymResult? {
        val errors: Set<Throwable> = emptySet()
        // Stays null when the key is missing or its value is JSON null, so {} and {"message":null}
        // both give JoinGymResult(message=null).
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName consumes the unmatched key and skipValue
                    // consumes its value, including any nested content.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return JoinGymResult(
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: JoinGymResult?) {
        // A null top-level value is rejected here; wrapping the adapter in nullSafe() handles null
        // before this method is reached.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter").append("(").append("JoinGymResult").append(")")
        }
    }
}
