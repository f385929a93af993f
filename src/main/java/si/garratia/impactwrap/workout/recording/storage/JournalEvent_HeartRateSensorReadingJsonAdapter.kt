/*
 * Reads and writes JournalEvent.HeartRateSensorReading as an object with a required time and a
 * required integer heartRate. fromJson collects unexpected nulls and missing keys into one set and
 * throws them together. It builds the reading only when both fields arrived non-null. toJson
 * writes time, then heartRate.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_HeartRateSensorReadingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.HeartRateSensorReading>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time", "heartRate")

    private val instantAdapter: JsonAdapter<java.time.Instant> =
        moshi.adapter(java.time.Instant::class.java, emptySet(), "time")

    /**
     * heartRate is parsed as an integer by the reader, so a fractional number fails at once inside
     * the loop rather than being collected in the errors set.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.java, emptySet(), "heartRate")

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun fromJson(reader: JsonReader): JournalEvent.HeartRateSensorReading {
        var errors = mutableSetOf<String?>()
        reader.beginObject()
        var time: java.time.Instant? = null
        var heartRate: kotlin.Int? = null
        // Each flag marks a key that was present with a null value, which keeps that field from
        // being reported a second time as missing.
        var time_Unexpected: Boolean = false
        var heartRate_Unexpected: Boolean = false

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
                    heartRate = intAdapter.fromJson(reader)
                    if (heartRate == null) {
                        errors.add(Util.unexpectedNull("heartRate", "heartRate", reader).message)
                        heartRate_Unexpected = true
                    }
                }

                -1 -> {
                    // Keys other than time and heartRate are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (time == null && !time_Unexpected) {
            errors += Util.missingProperty("time", "time", reader).message
        }
        // Example: {"time":...} alone yields one missing-property message for heartRate, while
        // {"time":null} yields an unexpected-null message for time plus a missing-property message
        // for heartRate.
        if (heartRate == null && !heartRate_Unexpected) {
            errors += Util.missingProperty("heartRate", "heartRate", reader).message
        }

        if (errors.isNotEmpty()) {
            // The messages are joined with newlines, one per bad field, into a single exception.
            throw JsonDataException(errors.joinToString("\n"))
        } else {
            // An empty errors set guarantees that both locals are non-null, so the assertions here
            // cannot throw.
            return JournalEvent.HeartRateSensorReading(
                time = time!!,
                heartRate = heartRate!!
            )
        }
    }

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun toJson(writer: JsonWriter, value_: JournalEvent.HeartRateSensorReading?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value_.time)
        writer.name("heartRate")
        intAdapter.toJson(writer, value_.heartRate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JournalEvent.HeartRateSensorReading)"
}
