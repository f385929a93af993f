/*
 * Converts a WorkoutEnd event to and from a JSON object whose only field is a required "time"
 * Instant, parsed by the Instant adapter Moshi supplies. Unknown keys are skipped while reading,
 * and problems are collected and thrown only after the whole object has been consumed. toJson
 * writes the single "time" key.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.Instant

class JournalEvent_WorkoutEndJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.WorkoutEnd>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time",
    )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "time",
    )

    /**
     * Both {} and {"time":null} throw: the first as a missing property, the second as an
     * unexpected null, and each case produces exactly one message.
     */
    override fun fromJson(reader: JsonReader): JournalEvent.WorkoutEnd? {
        var errors: Set<String?> = emptySet()
        var time: Instant? = null
        var timeSetToNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val timeValue = instantAdapter.fromJson(reader)
                    if (timeValue == null) {
                        errors = errors + Util.unexpectedNull("time", "time", reader).message
                        // Marks the null as already reported so the missing-property check after
                        // endObject does not add a second message.
                        timeSetToNull = true
                    } else {
                        time = timeValue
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
        if (time == null && !timeSetToNull) {
            errors = errors + Util.missingProperty("time", "time", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // Reached only when time holds a parsed value, because every other path threw above.
        return JournalEvent.WorkoutEnd(
            time = time!!,
        )
    }

    /**
     * Writes only non-null events; nullable values need the nullSafe() wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value: JournalEvent.WorkoutEnd?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("JournalEvent.WorkoutEnd").append(')')
    }
}
