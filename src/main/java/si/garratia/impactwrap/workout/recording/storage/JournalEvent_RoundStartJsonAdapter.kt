/*
 * Converts JournalEvent.RoundStart to and from JSON with three required properties (time, resting,
 * name) and six optional ones. fromJson reads keys in any order, skipping unknown keys, and tracks
 * which optional keys appeared by clearing bits in the mask set; required keys are checked after
 * the object ends, and every problem is gathered into one JsonDataException. When all six optional
 * keys appeared, the constructor is called directly; otherwise the Kotlin default-argument
 * constructor is found by reflection and handed the mask so that absent properties take the class
 * defaults. toJson writes all nine keys in the order of the options table.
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

class JournalEvent_RoundStartJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.RoundStart>() {
    /**
     * The position of each name here is the index selectName returns and matches the constructor
     * parameter position, which is also the bit cleared in set for the optional ones.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "resting", "name", "exerciseIndex", "sessionRoundIndex", "repeat", "targetValues", "unit", "continuePrevious")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "time")
    /**
     * Reused for both resting and continuePrevious; the third argument names the field for error
     * messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "resting")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Built from the boxed Integer type so that a JSON null comes back as null; shared by the
     * three index and count properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "exerciseIndex")
    private val nullableListOfNullableEAdapter: JsonAdapter<List<Double>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "targetValues")
    private val nullableUnitAdapter: JsonAdapter<WorkoutTemplate.Unit?> = moshi.adapter(WorkoutTemplate.Unit::class.java, emptySet(), "unit")

    override fun fromJson(reader: JsonReader): JournalEvent.RoundStart {
        var time: Instant? = null
        var timeSet = false
        var resting: Boolean? = null
        var restingSet = false
        var name: String? = null
        var nameSet = false
        // Starts false but only reaches the new event when bit 8 is cleared; otherwise the
        // constructor default is used.
        var continuePrevious = false

        var exerciseIndex: Int? = null
        var sessionRoundIndex: Int? = null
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
                    val result = booleanAdapter.fromJson(reader)
                    if (result != null) {
                        resting = result
                    } else {
                        error = error + Util.unexpectedNull("resting", "resting", reader).message
                        restingSet = true
                    }
                }
                2 -> {
                    val result = stringAdapter.fromJson(reader)
                    if (result != null) {
                        name = result
                    } else {
                        error = error + Util.unexpectedNull("name", "name", reader).message
                        nameSet = true
                    }
                }
                3 -> {
                    exerciseIndex = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 3 (value 8) records that exerciseIndex appeared, even as null;
                    // the later cases clear bits 4 through 8 the same way.
                    set = set and -9
                }
                4 -> {
                    sessionRoundIndex = nullableIntAdapter.fromJson(reader)
                    set = set and -17
                }
                5 -> {
                    repeat = nullableIntAdapter.fromJson(reader)
                    set = set and -33
                }
                6 -> {
                    targetValues = nullableListOfNullableEAdapter.fromJson(reader)
                    set = set and -65
                }
                7 -> {
                    unit = nullableUnitAdapter.fromJson(reader)
                    set = set and -129
                }
                8 -> {
                    // continuePrevious reuses the non-null boolean adapter, so a JSON null here is
                    // an error even though the property is optional.
                    val result = booleanAdapter.fromJson(reader)
                    if (result != null) {
                        continuePrevious = result
                    } else {
                        error = error + Util.unexpectedNull("continuePrevious", "continuePrevious", reader).message
                    }
                    set = set and -257
                }
            }
        }
        reader.endObject()

        // Each required check adds a message only when the key never appeared, so an object
        // missing both name and resting reports two messages.
        if (((if (time == null) 1 else 0) and (if (timeSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("time", "time", reader).message
        }
        if (((if (resting == null) 1 else 0) and (if (restingSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("resting", "resting", reader).message
        }
        if (((if (name == null) 1 else 0) and (if (nameSet) 0 else 1)) != 0) {
            error = error + Util.missingProperty("name", "name", reader).message
        }

        // All collected messages, such as an unexpected null for resting plus a missing name, are
        // joined with newlines into one exception.
        if (error.size != 0) {
            throw JsonDataException(error.joinToString("\n"))
        }

        // -505 is -1 with bits 3 to 8 cleared (8+16+32+64+128+256 = 504), meaning all six optional
        // keys appeared. If only unit is missing, set is -1 - 376 = -377 with bit 7 left on, and
        // the reflective path gives unit its default.
        return if (set == -505) {
            // The !! calls cannot fail: any null required value left a message in error and threw
            // above.
            JournalEvent.RoundStart(
                time!!,
                resting!!,
                name!!,
                exerciseIndex,
                sessionRoundIndex,
                repeat,
                targetValues,
                unit,
                continuePrevious,
            )
        } else {
            // Absent optional properties take the constructor's defaults, chosen by the bits left in the mask
            JournalEvent.RoundStart::class.java
                .getDeclaredConstructor(
                    Instant::class.java,
                    Boolean::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    WorkoutTemplate.Unit::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    DefaultConstructorMarker::class.java,
                )
                .newInstance(
                    time,
                    resting,
                    name,
                    exerciseIndex,
                    sessionRoundIndex,
                    repeat,
                    targetValues,
                    unit,
                    continuePrevious,
                    set,
                    null,
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: JournalEvent.RoundStart?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nulls are handed to the nullable adapters; if the writer drops null members, those keys
        // are absent on reading and their constructor defaults apply instead.
        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("resting")
        booleanAdapter.toJson(writer, (value.resting))
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("exerciseIndex")
        nullableIntAdapter.toJson(writer, value.exerciseIndex)
        writer.name("sessionRoundIndex")
        nullableIntAdapter.toJson(writer, value.sessionRoundIndex)
        writer.name("repeat")
        nullableIntAdapter.toJson(writer, value.repeat)
        writer.name("targetValues")
        nullableListOfNullableEAdapter.toJson(writer, value.targetValues)
        writer.name("unit")
        nullableUnitAdapter.toJson(writer, value.unit)
        writer.name("continuePrevious")
        booleanAdapter.toJson(writer, (value.continuePrevious))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JournalEvent.RoundStart)"
    }
}
