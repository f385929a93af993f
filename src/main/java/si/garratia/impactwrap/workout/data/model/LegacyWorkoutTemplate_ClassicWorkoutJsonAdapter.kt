/*
 * Converts a ClassicWorkout to and from a JSON object with Moshi, using field adapters built once
 * in the constructor. fromJson reads keys in any order and ignores unknown ones. It requires name,
 * updateDate and intervals, collecting a message for each that is null or absent. It then throws a
 * single JsonDataException or builds the object. toJson writes the keys back in a fixed order
 * through the same adapters.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.LegacyWorkoutTemplate.ClassicWorkout
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.MobileRender

public class LegacyWorkoutTemplate_ClassicWorkoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClassicWorkout>() {
    /**
     * The index of each name here is the value selectName returns and the when branch that handles
     * it, so the list order and the branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "workoutTemplateId", "name",
        "updateDate", "intervals", "introMedia", "mobileRender")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Used for the required intervals key: a null result is reported as an error, not stored.
     */
    private val listOfNullableEAdapter: JsonAdapter<List<NewInterval>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewInterval::class.java),
        emptySet(), "intervals")

    private val nullableListOfNullableEAdapter: JsonAdapter<List<Media>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
        "introMedia")

    private val nullableMobileRenderAdapter: JsonAdapter<MobileRender?> =
        moshi.adapter(MobileRender::class.java, emptySet(), "mobileRender")

    /**
     * Returns a ClassicWorkout or throws. For example, an object with only a name produces two
     * messages, for the missing updateDate and intervals, in one exception.
     */
    public override fun fromJson(reader: JsonReader): ClassicWorkout? {
        reader.beginObject()
        var id: String? = null
        var workoutTemplateId: String? = null
        var name: String? = null
        var updateDate: String? = null
        var intervals: List<NewInterval>? = null
        var mediaList: List<Media>? = null
        var mobileRender: MobileRender? = null
        // Collects messages across the whole read so one exception can report every bad field at
        // once.
        var error_set_name: kotlin.collections.Set<String> = emptySet()

        // Set when a required value was explicitly null, so it is not also reported as missing
        var name_isSet: Boolean = false
        var updateDate_isSet: Boolean = false
        var intervals_isSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Each branch is a single expression, so no continue is needed to move to the next
                // key.
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> workoutTemplateId = this.nullableStringAdapter.fromJson(reader)
                2 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        error_set_name += Util.unexpectedNull("name", "name",
                                reader).message!!
                        name_isSet = true
                    }
                }
                3 -> {
                    // Unlike the IWWorkout adapter, updateDate is required here and is read with
                    // the non-null string adapter.
                    updateDate = this.stringAdapter.fromJson(reader)
                    if (updateDate == null) {
                        error_set_name += Util.unexpectedNull("updateDate", "updateDate",
                                reader).message!!
                        updateDate_isSet = true
                    }
                }
                4 -> {
                    intervals = this.listOfNullableEAdapter.fromJson(reader)
                    if (intervals == null) {
                        error_set_name += Util.unexpectedNull("intervals", "intervals",
                                reader).message!!
                        intervals_isSet = true
                    }
                }
                5 -> mediaList = this.nullableListOfNullableEAdapter.fromJson(reader)
                6 -> mobileRender = this.nullableMobileRenderAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after the object is fully read, so key order does not matter. An explicit null
        // already flagged its _isSet variable and is not also reported as missing.
        if (!name_isSet) {
            if (name == null) {
                error_set_name += Util.missingProperty("name", "name", reader)
                        .message!!
            }
        }
        if (!updateDate_isSet) {
            if (updateDate == null) {
                error_set_name += Util.missingProperty("updateDate", "updateDate",
                        reader).message!!
            }
        }
        if (!intervals_isSet) {
            if (intervals == null) {
                error_set_name += Util.missingProperty("intervals", "intervals",
                        reader).message!!
            }
        }
        // Messages are joined with newlines. The !! uses in the else branch have non-null
        // operands, because any null required value leads here instead.
        if (error_set_name.isNotEmpty()) {
            throw JsonDataException(error_set_name.joinToString("\n"))
        } else {
            return ClassicWorkout(
                id = id,
                workoutTemplateId = workoutTemplateId,
                name = name!!,
                updateDate = updateDate!!,
                intervals = intervals!!,
                introMedia = mediaList,
                mobileRender = mobileRender
            )
        }
    }

    /**
     * Throws on a null value; nullable use requires wrapping with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value: ClassicWorkout?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all seven keys on every call; null-valued ones are subject to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("workoutTemplateId")
        this.nullableStringAdapter.toJson(writer,
            value.description)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("updateDate")
        this.stringAdapter.toJson(writer, value.updateDate)
        writer.name("intervals")
        this.listOfNullableEAdapter.toJson(writer, value.intervals)
        writer.name("introMedia")
        this.nullableListOfNullableEAdapter.toJson(writer, value.mediaList)
        writer.name("mobileRender")
        this.nullableMobileRenderAdapter.toJson(writer, value.mobileRender)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegacyWorkoutTemplate.ClassicWorkout)"
}
