/*
 * Converts EndWorkoutResponse to and from a JSON object whose only key, userWorkoutId, is optional
 * and nullable. The key is written from the message property and read back into the constructor's
 * single argument. An absent key, a JSON null or an object with only unknown keys all give a
 * response holding null.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EndWorkoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EndWorkoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userWorkoutId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "userWorkoutId"
    )

    /**
     * A null response is refused with an exception; only wrapping with nullSafe() lets it emit
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: EndWorkoutResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userWorkoutId")
        nullableStringAdapter.toJson(
            writer, value.message
        )
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EndWorkoutResponse {
        var userWorkoutId: String? = null
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    userWorkoutId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are stepped over, name then value, which keeps the reader
                    // aligned for the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        }
        return EndWorkoutResponse(userWorkoutId)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EndWorkoutResponse)"
    }
}
