/*
 * Converts JournalEvent.PauseStop to and from a one-key JSON object, time, with the Instant itself
 * handled by the adapter Moshi supplies. fromJson gathers every problem into one set and throws
 * once before building the event, so a returned event always carries a time. toJson writes the
 * same key back.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


import java.time.Instant

class JournalEvent_PauseStopJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.PauseStop>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): JournalEvent.PauseStop {
        var time: Instant? = null
        var timeSet = false
        var error: Set<String?> = emptySet()

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, so 0 is time; -1 marks any other
            // key, which is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = instantAdapter.fromJson(reader)
                    if (result != null) {
                        time = result
                    } else {
                        error = error + Util.unexpectedNull("time", "time", reader).message
                        // An explicit null is already reported as unexpected; timeSet stops the
                        // check below from also calling time missing.
                        timeSet = true
                    }
                }
            }
        }
        reader.endObject()

        // Both terms are 1 only when the time key never appeared, so {} yields a missing-property
        // message.
        if (((if (time == null) 1 else 0) and (if (timeSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("time", "time", reader).message
        }

        if (error.size != 0) {
            throw JsonDataException(error.joinToString("\n"))
        }

        return JournalEvent.PauseStop(time!!)
    }

    override fun toJson(writer: JsonWriter, value: JournalEvent.PauseStop?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JournalEvent.PauseStop)"
    }
}
