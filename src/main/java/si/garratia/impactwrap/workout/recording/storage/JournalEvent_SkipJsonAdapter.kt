/*
 * Converts a Skip journal event to and from a JSON object with "time" and "level" keys, handing
 * each value to the adapter Moshi supplies for its type. fromJson accepts keys in any order, skips
 * unknown ones, gathers every null or missing-field problem into one set, and throws them together
 * as one JsonDataException once the object is closed. An absent "level" is tracked in a bit mask
 * so the Skip constructor falls back to its own default for level, while toJson always writes both
 * keys.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.Instant

class JournalEvent_SkipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.Skip>() {
    /**
     * The key order fixes the indexes that selectName returns: 0 for "time", 1 for "level", and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time",
        "level",
    )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "time",
    )

    private val skipLevelAdapter: JsonAdapter<JournalEvent.SkipLevel> =
        moshi.adapter(
            JournalEvent.SkipLevel::class.java,
            emptySet(),
            "level",
        )

    /**
     * "time" is required and "level" is optional, but an explicit null for either one is an error,
     * so {"time":null} and {"level":"x"} both throw.
     */
    override fun fromJson(reader: JsonReader): JournalEvent.Skip? {
        var errors: Set<String?> = emptySet()
        var time: Instant? = null
        var timeSetToNull = false
        var level: JournalEvent.SkipLevel? = null
        // A set bit means that field was absent; bit 1 (0x2) belongs to "level", and the mask
        // starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val timeValue = instantAdapter.fromJson(reader)
                    if (timeValue == null) {
                        errors = errors + Util.unexpectedNull("time", "time", reader).message
                        timeSetToNull = true
                    } else {
                        time = timeValue
                    }
                }
                1 -> {
                    val levelValue = skipLevelAdapter.fromJson(reader)
                    if (levelValue == null) {
                        errors = errors + Util.unexpectedNull("level", "level", reader).message
                    } else {
                        level = levelValue
                    }
                    // Level was present, so its default value is not used.
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // timeSetToNull stops an explicit null, which was already reported as unexpected, from
        // also being reported as missing.
        if (time == null && !timeSetToNull) {
            errors = errors + Util.missingProperty("time", "time", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // Clearing bit 1 turns -1 into -3, so -3 means "level" appeared; a null level already
        // threw above, so level!! only sees a real value, and otherwise the constructor without
        // level applies its default.
        return if (mask0 == -3) {
            JournalEvent.Skip(
                time = time!!,
                level = level!!,
            )
        } else {
            JournalEvent.Skip(
                time = time!!,
            )
        }
    }

    /**
     * Writes only non-null events; nullable values need the nullSafe() wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value: JournalEvent.Skip?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("level")
        skipLevelAdapter.toJson(writer, value.level)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("JournalEvent.Skip").append(')')
    }
}
