/*
 * Converts JournalEvent.RoundEnd to and from JSON with a required time and an optional boolean
 * floorTimer. fromJson reads keys in any order, skips unknown ones, collects all errors into one
 * set and throws them together. It then picks the constructor call by whether floorTimer appeared,
 * so an absent flag takes the class default rather than the local false. toJson always writes both
 * keys, so reading its own output takes the two-argument path.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


import java.time.Instant

class JournalEvent_RoundEndJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.RoundEnd>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time", "floorTimer")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "time")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "floorTimer")

    override fun fromJson(reader: JsonReader): JournalEvent.RoundEnd {
        var time: Instant? = null
        var timeSet = false
        var floorTimer = false

        // Bits of optional properties found in the JSON get cleared
        var set: Int = -1
        var error: Set<String?> = emptySet()

        reader.beginObject()
        while (reader.hasNext()) {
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
                        timeSet = true
                    }
                }
                1 -> {
                    val result = booleanAdapter.fromJson(reader)
                    if (result != null) {
                        floorTimer = result
                    } else {
                        error = error + Util.unexpectedNull("floorTimer", "floorTimer", reader).message
                    }
                    // Bit 1 (value 2) tracks floorTimer, the second constructor parameter;
                    // clearing it turns -1 into -3. It is cleared even when the value was null,
                    // but that case has already added an error and throws before construction.
                    set = set and -3
                }
            }
        }
        reader.endObject()

        // Reports time as missing only when it never appeared; a key present with null was already
        // recorded as unexpected.
        if (((if (time == null) 1 else 0) and (if (timeSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("time", "time", reader).message
        }

        // error is a set, so identical messages collapse, and all problems come out in one
        // exception joined by newlines.
        if (error.size != 0) {
            throw JsonDataException(error.joinToString("\n"))
        }

        return if (set == -3) {
            JournalEvent.RoundEnd(time!!, floorTimer)
        } else {
            // floorTimer was absent, so the constructor's default applies
            JournalEvent.RoundEnd(time!!)
        }
    }

    override fun toJson(writer: JsonWriter, value: JournalEvent.RoundEnd?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("floorTimer")
        booleanAdapter.toJson(writer, (value.floorTimer))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JournalEvent.RoundEnd)"
    }
}
