/*
 * Converts WorkoutRound to and from JSON with Moshi, reading the keys title, type, start, end and
 * sensors and writing them back in that same order. fromJson walks one JSON object, matches each
 * key by its index in options and hands the value to the adapter for its type. The sensors list
 * goes through a list adapter that passes each element to the adapter Moshi finds for
 * WorkoutSensor. Problems are collected instead of thrown at once, so a single JsonDataException
 * reports every null or missing field of the object. toJson writes all five fields and refuses a
 * null round.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class WorkoutRoundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutRound>() {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches 0 to
     * 4 depend on this exact order. A key that is not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "start", "end", "sensors")

    /**
     * Serves both title and type. The third argument only labels the field in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Serves both start and end as primitive longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "start")

    /**
     * Built as List<WorkoutSensor>, so each array element is decoded and encoded by the
     * WorkoutSensor adapter.
     */
    private val sensorsAdapter: JsonAdapter<List<WorkoutSensor>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WorkoutSensor::class.java), emptySet(), "sensors")

    override fun fromJson(reader: JsonReader): WorkoutRound {
        // Collects messages instead of throwing on the first problem. Because it is a Set,
        // identical messages, such as the same key being null twice at one path, count only once.
        var errors: Set<String> = emptySet()
        reader.beginObject()

        // Each field pairs a nullable holder with an error flag. The checks after the loop use the
        // pair to tell a key never seen (holder null, flag false) from a key seen with a JSON null
        // (flag true).
        var title: String? = null
        var titleError = false
        var type: String? = null
        var typeError = false
        var start: Long? = null
        var startError = false
        var end: Long? = null
        var endError = false
        var sensors: List<WorkoutSensor>? = null
        var sensorsError = false
        // Keys may come in any order. A repeated key overwrites the earlier value, but an error
        // flag never clears once set, so {"title":null,"title":"A"} still fails.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        // The value has already been consumed, so reading carries on with the next
                        // key instead of stopping here.
                        errors += Util.unexpectedNull("title", "title", reader).message!!
                        titleError = true
                        continue
                    } else {
                        title = _value
                    }
                }
                1 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("type", "type", reader).message!!
                        typeError = true
                        continue
                    } else {
                        type = _value
                    }
                }
                2 -> {
                    val _value = longAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("start", "start", reader).message!!
                        startError = true
                        continue
                    } else {
                        start = _value
                    }
                }
                3 -> {
                    val _value = longAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("end", "end", reader).message!!
                        endError = true
                        continue
                    } else {
                        end = _value
                    }
                }
                4 -> {
                    val _value = sensorsAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("sensors", "sensors", reader).message!!
                        sensorsError = true
                        continue
                    } else {
                        sensors = _value
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unknown key together with its whole value, including nested arrays
                    // or objects, so extra fields in the input do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // The missing-field checks can only run after the whole object is consumed, because a key
        // may appear anywhere in it.
        reader.endObject()
        // Skipped when the flag is set, so a null title produces one message instead of a null
        // message plus a missing one.
        if (!titleError && title == null) {
            errors += Util.missingProperty("title", "title", reader).message!!
        }
        if (type == null && !typeError) {
            errors += Util.missingProperty("type", "type", reader).message!!
        }
        if (start == null && !startError) {
            errors += Util.missingProperty("start", "start", reader).message!!
        }
        if (!endError && end == null) {
            errors += Util.missingProperty("end", "end", reader).message!!
        }
        if (sensors == null && !sensorsError) {
            errors += Util.missingProperty("sensors", "sensors", reader).message!!
        }
        // An empty error set proves every holder is non-null. Each field ends up assigned, flagged
        // with an unexpected-null message, or reported as missing, so the !! calls below cannot
        // fail.
        return if (errors.size == 0) {
            WorkoutRound(
			    title!!,
			    type!!,
			    start!!,
			    end!!,
			    sensors!!
            )
        } else {
            // The messages are joined with newlines. An object lacking both start and end gives
            // exception text with two lines.
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkoutRound?) {
        // A null round is rejected instead of being written as JSON null. Wrapping the adapter
        // with nullSafe() handles that case.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("start")
        longAdapter.toJson(writer, value.start)
        writer.name("end")
        longAdapter.toJson(writer, value.end)
        writer.name("sensors")
        sensorsAdapter.toJson(writer, value.sensors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutRound)"
}
