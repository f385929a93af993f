/*
 * Converts a CircuitWorkout to and from a JSON object with Moshi. The constructor builds one field
 * adapter for each kind of value, and fromJson and toJson reuse them on every call. fromJson reads
 * keys in any order and collects a message for each required value that is null or missing. It
 * throws one JsonDataException listing all of them, or returns the built object. toJson writes a
 * fixed sequence of keys using the same field adapters, so each value is written with the same
 * encoding it is read with.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.LegacyWorkoutTemplate.CircuitWorkout
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.MobileRender
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment

public class LegacyWorkoutTemplate_CircuitWorkoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<CircuitWorkout>() {
    /**
     * selectName returns the position of the matched name in this list, and the when branches in
     * fromJson are keyed by those positions (id is 0, mobileRender is 10). A new key must be
     * appended here and given a branch with the matching index, or existing keys will land in the
     * wrong branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "workoutTemplateId", "name",
        "introMedia", "countdown", "circuitRepetition", "stationDuration", "stationRest", "stations",
        "rounds", "mobileRender")

    /**
     * Shared by the optional id and workoutTemplateId keys in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableListOfNullableEAdapter: JsonAdapter<List<Media>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
        "introMedia")

    /**
     * javaObjectType asks for the boxed Integer adapter, so the optional countdown can be JSON
     * null; the required numbers below use the primitive int class instead.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "countdown")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "circuitRepetition")

    private val listOfNullableEAdapter: JsonAdapter<List<Station>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Station::class.java), emptySet(),
        "stations")

    /**
     * The ConvertFromSegmentList qualifier makes Moshi return the adapter registered for that
     * annotation rather than the plain Segment adapter; it reads the value under index 9 and
     * writes the value of segment.
     */
    private val nullableSegmentAtConvertFromSegmentListAdapter: JsonAdapter<Segment?> =
        moshi.adapter(Segment::class.java, setOf(ConvertFromSegmentList()), "segment")

    private val nullableMobileRenderAdapter: JsonAdapter<MobileRender?> =
        moshi.adapter(MobileRender::class.java, emptySet(), "mobileRender")

    /**
     * Returns a CircuitWorkout or throws, never returns null. Errors are gathered instead of
     * thrown at the first problem. For example, an object with no name and no stations ends with
     * two messages and one exception.
     */
    override fun fromJson(reader: JsonReader): CircuitWorkout? {
        reader.beginObject()
        var id_: String? = null
        var workoutTemplateId: String? = null
        var description: String? = null
        var mediaList: List<Media>? = null
        var countdown: Int? = null
        var rounds: Int? = null
        var readDanceDuration: Int? = null
        var danceRest: Int? = null
        var readDanceList: List<Station>? = null
        var readDanceList_: Segment? = null
        var mobileRender: MobileRender? = null
        // A Set, so an identical message added twice shows up only once in the final exception
        // text.
        var error_set_name: kotlin.collections.Set<String> = emptySet()

        // Set when a required value was explicitly null, so it is not also reported as missing
        var name_isSet: Boolean = false
        var readDanceDuration_isSet: Boolean = false
        var danceRest_isSet: Boolean = false
        var readDanceList_isSet: Boolean = false
        var rounds_isSet: Boolean = false
        // When a key repeats, the later value overwrites the earlier one, but an _isSet flag never
        // resets. So {"name":null,"name":"x"} still throws, because the null already added a
        // message.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id_ = this.nullableStringAdapter.fromJson(reader)
                    continue
                }
                1 -> {
                    workoutTemplateId = this.nullableStringAdapter.fromJson(reader)
                    continue
                }
                2 -> {
                    description = this.stringAdapter.fromJson(reader)
                    if (description == null) {
                        error_set_name = error_set_name + Util.unexpectedNull("name", "name",
                                reader).message!!
                        name_isSet = true
                    }
                    continue
                }
                3 -> {
                    mediaList = this.nullableListOfNullableEAdapter.fromJson(reader)
                    continue
                }
                4 -> {
                    countdown = this.nullableIntAdapter.fromJson(reader)
                    continue
                }
                5 -> {
                    rounds = this.intAdapter.fromJson(reader)
                    if (rounds == null) {
                        error_set_name += Util.unexpectedNull("circuitRepetition",
                                "circuitRepetition", reader).message!!
                        rounds_isSet = true
                    }
                    continue
                }
                6 -> {
                    readDanceDuration = this.intAdapter.fromJson(reader)
                    if (readDanceDuration == null) {
                        error_set_name += Util.unexpectedNull("stationDuration", "stationDuration",
                                reader).message!!
                        readDanceDuration_isSet = true
                    }
                    continue
                }
                7 -> {
                    danceRest = this.intAdapter.fromJson(reader)
                    if (danceRest == null) {
                        error_set_name += Util.unexpectedNull("stationRest", "stationRest",
                                reader).message!!
                        danceRest_isSet = true
                    }
                    continue
                }
                8 -> {
                    readDanceList = this.listOfNullableEAdapter.fromJson(reader)
                    if (readDanceList == null) {
                        error_set_name += Util.unexpectedNull("stations", "stations",
                                reader).message!!
                        readDanceList_isSet = true
                    }
                    continue
                }
                9 -> {
                    readDanceList_ =
                            this.nullableSegmentAtConvertFromSegmentListAdapter.fromJson(reader)
                    continue
                }
                10 -> {
                    mobileRender = this.nullableMobileRenderAdapter.fromJson(reader)
                    continue
                }
                -1 -> {
                    // Names not in options come back as -1; skipValue discards the whole value,
                    // including nested objects and arrays, so unknown keys are ignored rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed, so a required key may appear
        // anywhere in the object. The _isSet guard keeps an explicit null from being reported a
        // second time as missing.
        if (!name_isSet) {
            if (description == null) {
                error_set_name += Util.missingProperty("name", "name", reader)
                        .message!!
            }
        }
        if (!rounds_isSet) {
            if (rounds == null) {
                error_set_name += Util.missingProperty("circuitRepetition", "circuitRepetition",
                        reader).message!!
            }
        }

        if (!readDanceDuration_isSet) {
            if (readDanceDuration == null) {
                error_set_name += Util.missingProperty("stationDuration", "stationDuration",
                        reader).message!!
            }
        }
        if (!danceRest_isSet) {
            if (danceRest == null) {
                error_set_name += Util.missingProperty("stationRest", "stationRest",
                        reader).message!!
            }
        }
        if (!readDanceList_isSet) {
            if (readDanceList == null) {
                error_set_name += Util.missingProperty("stations", "stations",
                        reader).message!!
            }
        }
        // All messages are joined by newlines into one exception. For example, a missing name plus
        // a missing stationRest gives two lines.
        if (error_set_name.isNotEmpty()) {
            throw JsonDataException(error_set_name.joinToString("\n"))
        } else {
            // Every !! here has a non-null operand, because any null required variable added a
            // message above and sent control to the throw branch instead.
            return CircuitWorkout(
                id = id_,
                workoutTemplateId = workoutTemplateId,
                name = description!!,
                introMedia = mediaList,
                countdown = countdown,
                circuitRepetition = rounds!!,
                stationDuration = readDanceDuration!!,
                stationRest = danceRest!!,
                stations = readDanceList!!,
                segment = readDanceList_,
                mobileRender = mobileRender
            )
        }
    }

    /**
     * Rejects a null value outright; callers that need nulls must wrap this adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: CircuitWorkout?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, nullable ones included; whether a null-valued key
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("workoutTemplateId")
        this.nullableStringAdapter.toJson(writer,
            value.description)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("introMedia")
        this.nullableListOfNullableEAdapter.toJson(writer, value.mediaList)
        writer.name("countdown")
        this.nullableIntAdapter.toJson(writer, value.countdown)
        writer.name("circuitRepetition")
        this.intAdapter.toJson(writer, value.circuitRepetition)
        writer.name("stationDuration")
        this.intAdapter.toJson(writer, value.stationDuration)
        writer.name("stationRest")
        this.intAdapter.toJson(writer, value.stationRest)
        writer.name("stations")
        this.listOfNullableEAdapter.toJson(writer, value.stations)
        writer.name("rounds")
        this.nullableSegmentAtConvertFromSegmentListAdapter.toJson(writer, value.segment)
        writer.name("mobileRender")
        this.nullableMobileRenderAdapter.toJson(writer, value.mobileRender)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegacyWorkoutTemplate.CircuitWorkout)"
}
