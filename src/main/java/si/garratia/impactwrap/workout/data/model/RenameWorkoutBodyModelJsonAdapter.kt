/*
 * Converts RenameWorkoutBodyModel to and from JSON with Moshi, where the single name field is
 * required and non-null. fromJson reads one object, skips any key other than name, and throws
 * JsonDataException if name is null or absent. toJson writes only the name key.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RenameWorkoutBodyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenameWorkoutBodyModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RenameWorkoutBodyModel").append(')') }

    override fun fromJson(reader: JsonReader): RenameWorkoutBodyModel {
        var name: String? = null
        // Lets the check after the loop report null and absent as different errors, not both.
        var nameWasNull = false
        var errors = emptySet<String?>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        errors = errors + Util.unexpectedNull("name", "name", reader).message
                        nameWasNull = true
                    }

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its value are both consumed so the loop can move to the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For an empty object {}, name stays null and the flag stays false, so the
        // missing-property message is thrown.
        if (name == null && !nameWasNull) {
            errors = errors + Util.missingProperty("name", "name", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        return RenameWorkoutBodyModel(
        name = name!!
        )
    }

    override fun toJson(writer: JsonWriter, value: RenameWorkoutBodyModel?) {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }


}
