/*
 * Converts Station to and from JSON with Moshi; name, stationNumber and type are all required.
 * fromJson keeps each field in a nullable local, so an Int that never arrived stays null rather
 * than defaulting to zero. It then validates all three fields together and throws one
 * JsonDataException if any is null or absent. toJson writes name, stationNumber and type in that
 * order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class StationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Station>() {
    /**
     * Indexes 0, 1 and 2 here select the name, stationNumber and type branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name","stationNumber","type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Integer.TYPE asks Moshi for the primitive int adapter, which reads a JSON number into an
     * Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(),
    "stationNumber")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Station").append(')') }

    override fun fromJson(reader: JsonReader): Station {
        var name: String? = null
        // Nullable so that a missing stationNumber can be detected; a plain Int would have no
        // unset state.
        var stationNumber: Int? = null
        var type: String? = null
        var nameWasNull = false
        var stationNumberWasNull = false
        var typeWasNull = false
        // Gathers messages from all fields before failing, so one exception covers every problem.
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
                1 -> {
                    stationNumber = intAdapter.fromJson(reader)
                    if (stationNumber == null) {
                        errors = errors + Util.unexpectedNull("stationNumber",
                        "stationNumber", reader).message
                        stationNumberWasNull = true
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
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (name == null && !nameWasNull) {
            errors = errors + Util.missingProperty("name", "name", reader).message
        }
        // For {"name":"A","type":"x"}, stationNumber is still null and its flag unset, so a
        // missing-property error is thrown.
        if (stationNumber == null && !stationNumberWasNull) {
            errors = errors + Util.missingProperty("stationNumber", "stationNumber", reader).message
        }
        if (type == null && !typeWasNull) {
            errors = errors + Util.missingProperty("type", "type", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // No message was recorded, so each local is non-null here and the !! conversions succeed.
        return Station(
        name = name!!,
        stationNumber = stationNumber!!,
        type = type!!
        )
    }

    override fun toJson(writer: JsonWriter, value: Station?) {
        // Null Station values are refused; use nullSafe() on this adapter to write them.
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("stationNumber")
        intAdapter.toJson(writer, value.stationNumber)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }


}
