/*
 * Reads and writes JournalEvent.Heartbeat, an event that carries only a required time. fromJson
 * accepts an object containing time, ignores any other keys, and throws a JsonDataException if
 * time is null or absent. toJson writes just the time field.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_HeartbeatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.Heartbeat>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time")

    private val instantAdapter: JsonAdapter<java.time.Instant> =
        moshi.adapter(java.time.Instant::class.java, emptySet(), "time")

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun fromJson(reader: JsonReader): JournalEvent.Heartbeat {
        var errors = mutableSetOf<String?>()
        reader.beginObject()
        var time: java.time.Instant? = null
        // Set when time is present but null, so the later absence check does not add a second
        // message for the same field.
        var time_Unexpected: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = instantAdapter.fromJson(reader)
                    if (time == null) {
                        errors.add(Util.unexpectedNull("time", "time", reader).message)
                        time_Unexpected = true
                    }
                }

                -1 -> {
                    // Unmatched keys are skipped along with their values rather than failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {} reaches this check with time null and no flag set, giving a single
        // missing-property error; {"time":null} already recorded its unexpected-null error inside
        // the loop instead.
        if (time == null && !time_Unexpected) {
            errors += Util.missingProperty("time", "time", reader).message
        }

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        } else {
            // Reachable only with an empty errors set, which means time was read as non-null.
            return JournalEvent.Heartbeat(
                time = time!!
            )
        }
    }

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun toJson(writer: JsonWriter, value_: JournalEvent.Heartbeat?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JournalEvent.Heartbeat)"
}
