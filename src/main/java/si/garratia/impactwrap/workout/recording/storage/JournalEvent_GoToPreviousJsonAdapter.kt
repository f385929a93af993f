/*
 * Reads and writes JournalEvent.GoToPrevious, whose time is required and whose level is optional.
 * fromJson uses a bit mask to track whether level appeared. It then chooses between the
 * two-argument constructor and the one that leaves level at its default.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_GoToPreviousJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.GoToPrevious>() {
    /**
     * Index 0 is time and index 1 is level; the bit that fromJson clears for level is tied to this
     * position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "level")

    private val instantAdapter: JsonAdapter<java.time.Instant> =
        moshi.adapter(java.time.Instant::class.java, emptySet(), "time")

    private val skipLevelAdapter: JsonAdapter<JournalEvent.SkipLevel> =
        moshi.adapter(JournalEvent.SkipLevel::class.java, emptySet(), "level")

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun fromJson(reader: JsonReader): JournalEvent.GoToPrevious {
        var errors = mutableSetOf<String?>()
        reader.beginObject()
        var time: java.time.Instant? = null
        var level: JournalEvent.SkipLevel? = null
        // All bits start set. Reading level clears bit 1 (value 2), turning -1 into -3, which is
        // the value the final branch tests for.
        var mask0 = -1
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

                1 -> {
                    level = skipLevelAdapter.fromJson(reader)
                    // An explicit null level is recorded as an error, yet it sets no flag, because
                    // level has no missing-property check to suppress.
                    if (level == null) {
                        errors.add(Util.unexpectedNull("level", "level", reader).message)
                    }

                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Only time is checked for absence; a missing level is legal.
        if (time == null && !time_Unexpected) {
            errors += Util.missingProperty("time", "time", reader).message
        }

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        } else if (mask0 == -3) {
            return JournalEvent.GoToPrevious(time!!, level!!)
        } else {
            // "level" was absent, so it keeps its default value
            return JournalEvent.GoToPrevious(time!!)
        }
    }

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    /**
     * Writing always includes level, so output that is read back always takes the two-argument
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: JournalEvent.GoToPrevious?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value_.time)
        writer.name("level")
        skipLevelAdapter.toJson(writer, value_.level)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JournalEvent.GoToPrevious)"
}
