/*
 * Converts UnClaimBagRequest to and from a JSON object with the single key sessionId, which is
 * read with a nullable String adapter, so an absent key, a null and a string value are all
 * accepted.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for [UnClaimBagRequest] with Moshi.
 */
public class UnClaimBagRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UnClaimBagRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sessionId")

    override fun fromJson(reader: JsonReader): UnClaimBagRequest {
        val errors: Set<String?> = emptySet()
        var sessionId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for sessionId and -1 for any other key; for -1 the name and
            // then its value are skipped so the reader stays on the next key.
            when (reader.selectName(options)) {
                0 -> sessionId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return UnClaimBagRequest(
            sessionId
        )
    }

    override fun toJson(writer: JsonWriter, value: UnClaimBagRequest?) {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        // The key is always named; for a null value, the writer's serializeNulls setting decides
        // whether the pair is emitted at all.
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value.bagId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("UnClaimBagRequest").append(')')
        }
}
