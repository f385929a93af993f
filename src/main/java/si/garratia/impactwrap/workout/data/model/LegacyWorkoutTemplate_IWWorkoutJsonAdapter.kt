/*
 * Converts an IWWorkout to and from a JSON object with Moshi, using field adapters created once
 * from the supplied Moshi instance. fromJson accepts keys in any order and skips unknown ones.
 * Only name and rounds are required, and every null or missing required value adds a message to a
 * set. If any message was collected, fromJson throws them together; otherwise it constructs the
 * object. toJson writes a fixed list of keys back through the same adapters.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.LegacyWorkoutTemplate.IWWorkout
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.MobileRender

public class LegacyWorkoutTemplate_IWWorkoutJsonAdapter(moshi: Moshi) : JsonAdapter<IWWorkout>() {
    /**
     * selectName returns each name's index in this list, which must equal the number of the when
     * branch handling it; reordering without renumbering would misroute values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "workoutTemplateId", "name",
        "introMedia", "countdown", "rounds", "updateDate", "mobileRender")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableListOfNullableEAdapter: JsonAdapter<List<Media>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Media::class.java), emptySet(), "introMedia")

    /**
     * The boxed Integer adapter lets countdown be null or absent without error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "countdown")

    /**
     * Reads the required rounds key; a null result counts as an error rather than an empty list.
     */
    private val listOfNullableEAdapter: JsonAdapter<List<LegacyRound>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LegacyRound::class.java), emptySet(), "rounds")

    private val nullableMobileRenderAdapter: JsonAdapter<MobileRender?> =
        moshi.adapter(MobileRender::class.java, emptySet(), "mobileRender")

    /**
     * Returns an IWWorkout or throws, never null. For example, {"name":"A"} fails with a single
     * message for the missing rounds, while {"name":"A","rounds":[]} succeeds with an empty list.
     */
    public override fun fromJson(reader: JsonReader): IWWorkout? {
        reader.beginObject()
        var id_: String? = null
        var workoutTemplateId: String? = null
        var description: String? = null
        var mediaList: List<Media>? = null
        var countdown: Int? = null
        var rounds_: List<LegacyRound>? = null
        var updateDate: String? = null
        var mobileRender: MobileRender? = null
        // A Set of messages, so every problem found during the read is reported together at the
        // end.
        var error_set_name: kotlin.collections.Set<String> = emptySet()

        // Set when a required value was explicitly null, so it is not also reported as missing
        var name_isSet: Boolean = false
        var rounds_isSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id_ = this.nullableStringAdapter.fromJson(reader)
                1 -> workoutTemplateId = this.nullableStringAdapter.fromJson(reader)
                2 -> {
                    description = this.stringAdapter.fromJson(reader)
                    if (description == null) {
                        error_set_name = error_set_name + Util.unexpectedNull("name", "name",
                                reader).message!!
                        name_isSet = true
                    }
                }
                3 -> mediaList = this.nullableListOfNullableEAdapter.fromJson(reader)
                4 -> countdown = this.nullableIntAdapter.fromJson(reader)
                5 -> {
                    rounds_ = this.listOfNullableEAdapter.fromJson(reader)
                    if (rounds_ == null) {
                        error_set_name += Util.unexpectedNull("rounds", "rounds",
                                reader).message!!
                        rounds_isSet = true
                    }
                }
                // updateDate is optional here, unlike ClassicWorkout, and so uses the nullable
                // string adapter.
                6 -> updateDate = this.nullableStringAdapter.fromJson(reader)
                7 -> mobileRender = this.nullableMobileRenderAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the object is fully read. The _isSet flags stop an explicit null,
        // already reported, from being reported again as missing.
        if (!name_isSet) {
            if (description == null) {
                error_set_name += Util.missingProperty("name", "name", reader)
                        .message!!
            }
        }
        if (!rounds_isSet) {
            if (rounds_ == null) {
                error_set_name += Util.missingProperty("rounds", "rounds",
                        reader).message!!
            }
        }
        // A non-empty set becomes one exception with one message per line. When it is empty,
        // description and rounds_ are both non-null, so the !! calls below succeed.
        if (error_set_name.isNotEmpty()) {
            throw JsonDataException(error_set_name.joinToString("\n"))
        } else {
            return IWWorkout(
                id = id_,
                workoutTemplateId = workoutTemplateId,
                name = description!!,
                introMedia = mediaList,
                countdown = countdown,
                rounds = rounds_!!,
                updateDate = updateDate,
                mobileRender = mobileRender
            )
        }
    }

    /**
     * A null value throws at once; callers must use nullSafe() to write nulls.
     */
    public override fun toJson(writer: JsonWriter, value: IWWorkout?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eight keys are written each time; null values follow the writer's serializeNulls
        // setting.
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
        writer.name("rounds")
        this.listOfNullableEAdapter.toJson(writer, value.rounds)
        writer.name("updateDate")
        this.nullableStringAdapter.toJson(writer, value.updateDate)
        writer.name("mobileRender")
        this.nullableMobileRenderAdapter.toJson(writer, value.mobileRender)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegacyWorkoutTemplate.IWWorkout)"
}
