/*
 * Converts RecordingDevice to and from JSON with Moshi, treating id, name and type as required
 * strings. fromJson walks the object once, stores each known key's value and skips unknown keys.
 * It then checks for missing or null fields and throws one JsonDataException listing them all
 * before building the object. toJson writes the three keys in a fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RecordingDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordingDevice>() {
    /**
     * selectName returns the index of the matched key here: 0 for id, 1 for name, 2 for type, or
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id","name","type")

    /**
     * One String adapter serves all three fields because they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RecordingDevice").append(')') }

    override fun fromJson(reader: JsonReader): RecordingDevice {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        // Set only on an explicit JSON null, so the check after the loop does not add a second
        // missing-property message for the same field.
        var idWasNull = false
        var nameWasNull = false
        var typeWasNull = false
        var errors = emptySet<String?>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        errors = errors + Util.unexpectedNull("id", "id", reader).message
                        idWasNull = true
                    }

                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        errors = errors + Util.unexpectedNull("name", "name", reader).message
                        nameWasNull = true
                    }
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        errors = errors + Util.unexpectedNull("type", "type", reader).message
                        typeWasNull = true
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unknown key and skipValue its
                    // whole value, nested objects included, so the next hasNext sees the following
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"id":"a","name":null} yields an unexpected-null message for name and a
        // missing-property message for type, joined by a newline.
        if (id == null && !idWasNull) {
            errors = errors + Util.missingProperty("id", "id", reader).message
        }
        if (name == null && !nameWasNull) {
            errors = errors + Util.missingProperty("name", "name", reader).message
        }
        if (type == null && !typeWasNull) {
            errors = errors + Util.missingProperty("type", "type", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        return RecordingDevice(
        id = id!!,
        name = name!!,
        type = type!!
        )
    }

    override fun toJson(writer: JsonWriter, value: RecordingDevice?) {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }


}
