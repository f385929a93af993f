/*
 * Reads and writes JournalEvent.Impact, pairing a required time with a required float score.
 * fromJson gathers every null or missing field into one set of messages before deciding, so a
 * single JsonDataException describes all the problems. Otherwise it builds the Impact. toJson
 * writes time, followed by score.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_ImpactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.Impact>() {
    /**
     * Each name's position in this list is the index selectName returns: 0 for time, 1 for score.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "score")

    private val instantAdapter: JsonAdapter<java.time.Instant> =
        moshi.adapter(java.time.Instant::class.java, emptySet(), "time")

    /**
     * Score is held as a Float, so a JSON number is narrowed to float precision when read.
     */
    private val floatAdapter: JsonAdapter<kotlin.Float> =
        moshi.adapter(kotlin.Float::class.java, emptySet(), "score")

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun fromJson(reader: JsonReader): JournalEvent.Impact {
        var errors = mutableSetOf<String?>()
        reader.beginObject()
        var time: java.time.Instant? = null
        var score: kotlin.Float? = null
        var time_Unexpected: Boolean = false
        // These flags separate "present but null" from "absent", so each field produces exactly
        // one message.
        var score_Unexpected: Boolean = false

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
                    score = floatAdapter.fromJson(reader)
                    if (score == null) {
                        errors.add(Util.unexpectedNull("score", "score", reader).message)
                        score_Unexpected = true
                    }
                }

                -1 -> {
                    // Unrecognized keys are skipped, so extra fields alongside time and score are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (time == null && !time_Unexpected) {
            errors += Util.missingProperty("time", "time", reader).message
        }
        // Example: {"score":0.8} gives only a missing-property message for time, while
        // {"time":null,"score":null} gives two unexpected-null messages and no missing-property
        // ones.
        if (score == null && !score_Unexpected) {
            errors += Util.missingProperty("score", "score", reader).message
        }

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        } else {
            // Both assertions hold because an empty errors set means each value was read and is
            // non-null.
            return JournalEvent.Impact(
                time = time!!,
                score = score!!
            )
        }
    }

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun toJson(writer: JsonWriter, value_: JournalEvent.Impact?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value_.time)
        writer.name("score")
        floatAdapter.toJson(writer, value_.score)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JournalEvent.Impact)"
}
