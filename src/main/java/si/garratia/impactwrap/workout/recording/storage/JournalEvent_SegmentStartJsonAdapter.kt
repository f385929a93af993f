/*
 * Converts JournalEvent.SegmentStart to and from JSON with two required properties, time and name,
 * and five optional ones. fromJson matches keys against the options table, skips unknown keys,
 * clears one bit in set per optional key seen, and collects every error before throwing a single
 * JsonDataException. With all optional keys present it calls the constructor directly; otherwise
 * it reflects on the Kotlin default-argument constructor and passes the mask so absent properties
 * receive the class defaults. toJson writes all seven keys in table order.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util


import java.time.Instant

import kotlin.jvm.internal.DefaultConstructorMarker

import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

class JournalEvent_SegmentStartJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.SegmentStart>() {
    /**
     * Each index here equals the constructor parameter position; for kind through unit (indices 2
     * to 6) that index is also the bit cleared in set.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "name", "kind", "exercisesCount", "repeat", "targetValues", "unit")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "time")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Same underlying String adapter as name; the difference is that a null result for kind is
     * stored as is, while a null name is reported as unexpected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "kind")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "exercisesCount")
    /**
     * Reads a list of boxed doubles; a JSON null yields a null list.
     */
    private val nullableListOfNullableEAdapter: JsonAdapter<List<Double>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "targetValues")
    private val nullableUnitAdapter: JsonAdapter<WorkoutTemplate.Unit?> = moshi.adapter(WorkoutTemplate.Unit::class.java, emptySet(), "unit")

    override fun fromJson(reader: JsonReader): JournalEvent.SegmentStart {
        var time: Instant? = null
        var timeSet = false
        var name: String? = null
        var nameSet = false

        // These start null; a value only reaches the new event when its bit was cleared, otherwise
        // the default is used.
        var kind: String? = null
        var exercisesCount: Int? = null
        var repeat: Int? = null
        var targetValues: List<Double>? = null
        var unit: WorkoutTemplate.Unit? = null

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
                    val result = stringAdapter.fromJson(reader)
                    if (result != null) {
                        name = result
                    } else {
                        error = error + Util.unexpectedNull("name", "name", reader).message
                        nameSet = true
                    }
                }
                2 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (value 4) even when kind is null, since an explicit null still
                    // counts as present and overrides the default.
                    set = set and -5
                }
                3 -> {
                    exercisesCount = nullableIntAdapter.fromJson(reader)
                    set = set and -9
                }
                4 -> {
                    repeat = nullableIntAdapter.fromJson(reader)
                    set = set and -17
                }
                5 -> {
                    targetValues = nullableListOfNullableEAdapter.fromJson(reader)
                    set = set and -33
                }
                6 -> {
                    unit = nullableUnitAdapter.fromJson(reader)
                    set = set and -65
                }
            }
        }
        reader.endObject()

        // A required key absent from the object gets a missing-property message; an explicit null
        // was already reported and marked by timeSet or nameSet.
        if (((if (time == null) 1 else 0) and (if (timeSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("time", "time", reader).message
        }
        if (((if (name == null) 1 else 0) and (if (nameSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("name", "name", reader).message
        }

        // For an object missing both required keys the exception carries two messages, one per
        // line.
        if (error.size != 0) {
            throw JsonDataException(error.joinToString("\n"))
        }

        // -125 is -1 minus 4+8+16+32+64 = 124, so all five optional keys appeared. An object with
        // only time and name keeps set at -1, and every optional property takes its default.
        return if (set == -125) {
            // time!! and name!! hold because any null required value has already thrown.
            JournalEvent.SegmentStart(
                time!!,
                name!!,
                kind,
                exercisesCount,
                repeat,
                targetValues,
                unit,
            )
        } else {
            // Absent optional properties take the constructor's defaults, chosen by the bits left in the mask
            JournalEvent.SegmentStart::class.java
                .getDeclaredConstructor(
                    Instant::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    WorkoutTemplate.Unit::class.java,
                    Int::class.java,
                    DefaultConstructorMarker::class.java,
                )
                .newInstance(
                    time,
                    name,
                    kind,
                    exercisesCount,
                    repeat,
                    targetValues,
                    unit,
                    set,
                    null,
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: JournalEvent.SegmentStart?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nulls are passed to the nullable adapters; if the writer omits null members, those keys
        // will be missing on read and defaults replace them.
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value.kind)
        writer.name("exercisesCount")
        nullableIntAdapter.toJson(writer, value.exercisesCount)
        writer.name("repeat")
        nullableIntAdapter.toJson(writer, value.repeat)
        writer.name("targetValues")
        nullableListOfNullableEAdapter.toJson(writer, value.targetValues)
        writer.name("unit")
        nullableUnitAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JournalEvent.SegmentStart)"
    }
}
