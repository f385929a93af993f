/*
 * Converts JournalEvent.SegmentEnd to and from JSON with a required time and an optional boolean
 * floorTimer, the same layout as the round-end event. fromJson walks the object once, ignores keys
 * outside the options table, accumulates every error before throwing, and then chooses between the
 * two-argument and one-argument constructor depending on whether floorTimer was read. toJson emits
 * both keys every time, so its own output takes the two-argument path when read back.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


import java.time.Instant

class JournalEvent_SegmentEndJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.SegmentEnd>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time", "floorTimer")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "time")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "floorTimer")

    override fun fromJson(reader: JsonReader): JournalEvent.SegmentEnd {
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
                    // Uses the non-null boolean adapter, so a JSON null here becomes an
                    // unexpected-null error rather than a false.
                    val result = booleanAdapter.fromJson(reader)
                    if (result != null) {
                        floorTimer = result
                    } else {
                        error = error + Util.unexpectedNull("floorTimer", "floorTimer", reader).message
                    }
                    // -3 is -1 with bit 1 (value 2) cleared, the bit for floorTimer as the second
                    // constructor parameter; the return below compares against exactly this value.
                    set = set and -3
                }
            }
        }
        reader.endObject()

        // Skipped when the key held an explicit null, because timeSet was set after recording that
        // error.
        if (((if (time == null) 1 else 0) and (if (timeSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("time", "time", reader).message
        }

        if (error.size != 0) {
            throw JsonDataException(error.joinToString("\n"))
        }

        // An object holding only time leaves set at -1 and falls to the one-argument call.
        return if (set == -3) {
            JournalEvent.SegmentEnd(time!!, floorTimer)
        } else {
            // floorTimer was absent, so the constructor's default applies
            JournalEvent.SegmentEnd(time!!)
        }
    }

    override fun toJson(writer: JsonWriter, value: JournalEvent.SegmentEnd?) {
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
        return "GeneratedJsonAdapter(JournalEvent.SegmentEnd)"
    }
}
