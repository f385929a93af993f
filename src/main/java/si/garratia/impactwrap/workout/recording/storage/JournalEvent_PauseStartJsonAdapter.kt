/*
 * Reads and writes JournalEvent.PauseStart, whose only field is a required time. fromJson scans
 * the object for time, skips everything else, and raises a JsonDataException when time is null or
 * missing. toJson refuses a null value and otherwise writes a one-field object.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_PauseStartJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.PauseStart>() {
    /**
     * There is a single name, so selectName yields 0 for time and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time")

    private val instantAdapter: JsonAdapter<java.time.Instant> =
        moshi.adapter(java.time.Instant::class.java, emptySet(), "time")

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun fromJson(reader: JsonReader): JournalEvent.PauseStart {
        var errors = mutableSetOf<String?>()
        reader.beginObject()
        var time: java.time.Instant? = null
        // Becomes true once time has been seen as an explicit null, which has already recorded an
        // error and must block the missing-property message.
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Absence is decided only after the whole object is consumed, since time may appear after
        // other keys.
        if (time == null && !time_Unexpected) {
            errors += Util.missingProperty("time", "time", reader).message
        }

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        } else {
            // No recorded error means time was read as non-null, so the assertion cannot fail.
            return JournalEvent.PauseStart(
                time = time!!
            )
        }
    }

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun toJson(writer: JsonWriter, value_: JournalEvent.PauseStart?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JournalEvent.PauseStart)"
}
