/*
 * Converts a station to and from a JSON object with the keys name and rounds, skipping any other
 * key. The name is required: a null or absent name becomes an error message that is thrown as a
 * JsonDataException. Rounds may be absent or null and is then passed on as null. Writing always
 * emits both keys in the same order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class WorkoutSummaryStationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutSummaryStation>() {
    /**
     * Index 0 is name and index 1 is rounds, matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("name", "rounds")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * List elements are converted by the adapter that Moshi supplies for WorkoutSummaryRound.
     */
    private val nullableListOfNullableEAdapter =
        moshi.adapter<List<WorkoutSummaryRound>>(Types.newParameterizedType(List::class.java,
            WorkoutSummaryRound::class.java), emptySet(), "rounds")

    override fun fromJson(reader: JsonReader): WorkoutSummaryStation {
        var name: String? = null
        var rounds: List<WorkoutSummaryRound>? = null
        var nameSet = false
        var errors: Set<String?> = emptySet()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        errors = errors + Util.unexpectedNull("name", "name", reader).message
                        nameSet = true
                    }
                }
                // No presence tracking is needed here, because the constructor has no default for
                // rounds, so an absent key and an explicit null both give null.
                1 -> rounds = nullableListOfNullableEAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The flag stops an explicit null name from being reported again as missing. Once errors
        // is empty, name is non-null, so the !! below cannot throw.
        if (name == null && !nameSet) errors = errors + Util.missingProperty("name", "name", reader).message
        if (errors.isNotEmpty()) throw JsonDataException(errors.joinToString(separator = "\n"))
        return WorkoutSummaryStation(name!!, rounds)
    }

    override fun toJson(writer: JsonWriter, value: WorkoutSummaryStation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("rounds")
        nullableListOfNullableEAdapter.toJson(writer, value.rounds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutSummaryStation)"
}
