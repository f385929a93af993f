/*
 * Converts PackWorkout objects to and from JSON with Moshi. Thirteen keys are recognised, and
 * workoutTemplate is the only required one. That field is read through an adapter looked up with
 * the ObjectId qualifier, while every other field accepts null or absence. Field adapters are
 * resolved once in the constructor, and several are shared between fields of the same type.
 * fromJson collects errors for the required field and throws them together; toJson writes all
 * thirteen keys in option order and refuses a null PackWorkout.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.Coach
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.ParentWorkoutTemplate
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

class PackWorkoutJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackWorkout>() {

    /**
     * A key's position in this list is the index selectName returns: 0 is isUserWorkoutTemplate
     * and 12 is completedWorkoutsCount. This list and the when branches in fromJson must therefore
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "isUserWorkoutTemplate",
            "workoutId",
            "workoutTemplate",
            "title",
            "description",
            "durationSeconds",
            "difficulty",
            "coach",
            "tags",
            "media",
            "verticalMedia",
            "completion",
            "completedWorkoutsCount"
    )

    /**
     * Boxed Boolean, so a JSON null reads as null rather than failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<kotlin.Boolean?> =
            moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(),
            "isUserWorkoutTemplate")

    /**
     * Shared by workoutId, title, description and difficulty.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "workoutId")

    /**
     * Moshi looks this adapter up with the ObjectId annotation (idKey "id") as a qualifier, so the
     * adapter registered for that qualifier handles workoutTemplate. The annotation mirrors the
     * one on PackWorkout.workoutTemplate.
     */
    private val parentWorkoutTemplateAtObjectIdAdapter: JsonAdapter<ParentWorkoutTemplate> =
            moshi.adapter(ParentWorkoutTemplate::class.java, setOf(ObjectId(idKey = arrayOf("id"))),
            "workoutTemplate")

    /**
     * Boxed Double for the optional durationSeconds, so a JSON null reads as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<kotlin.Double?> =
            moshi.adapter(kotlin.Double::class.javaObjectType, emptySet(), "durationSeconds")

    private val nullableCoachAdapter: JsonAdapter<Coach?> = moshi.adapter(Coach::class.java,
            emptySet(), "coach")

    /**
     * Built from a parameterised List of FeedTag type, so each element goes through the FeedTag
     * adapter Moshi supplies.
     */
    private val nullableListOfNullableFeedTagAdapter: JsonAdapter<List<FeedTag>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FeedTag::class.java), emptySet(), "tags")

    /**
     * This one instance serves both media and verticalMedia.
     */
    private val nullableListOfNullableMediaAdapter: JsonAdapter<List<Media>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java),
            emptySet(), "media")

    private val nullablePackCompletionAdapter: JsonAdapter<PackCompletion?> =
            moshi.adapter(PackCompletion::class.java, emptySet(), "completion")

    /**
     * Boxed Int for the optional completedWorkoutsCount.
     */
    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(),
            "completedWorkoutsCount")

    public override fun fromJson(reader: JsonReader): PackWorkout {
        // A set, so identical messages, such as those from a repeated null workoutTemplate key at
        // the same path, appear once.
        var errors: Set<String?> = emptySet()
        var isUserWorkoutTemplate: kotlin.Boolean? = null
        var workoutId: kotlin.String? = null
        var workoutTemplate: ParentWorkoutTemplate? = null
        // Set when the JSON value was null, so no missing-property error is added for it
        var workoutTemplate_wasNull = false
        var title: kotlin.String? = null
        var description: kotlin.String? = null
        var durationSeconds: kotlin.Double? = null
        var difficulty: kotlin.String? = null
        var coach: Coach? = null
        var tags: List<FeedTag>? = null
        var media: List<Media>? = null
        var verticalMedia: List<Media>? = null
        var completion: PackCompletion? = null
        var completedWorkoutsCount: kotlin.Int? = null
        // The reader must be at the start of a JSON object, since beginObject throws otherwise.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // isUserWorkoutTemplate
                    isUserWorkoutTemplate = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    // workoutId
                    workoutId = nullableStringAdapter.fromJson(reader)
                }
                // workoutTemplate is the only field whose null counts as an error; the other
                // branches store whatever their adapter returns, null included.
                2 -> {
                    // workoutTemplate
                    val _result = parentWorkoutTemplateAtObjectIdAdapter.fromJson(reader)
                    // A null result is recorded and flagged so the missing-property check after
                    // the loop does not report it a second time.
                    if (_result != null) {
                        workoutTemplate = _result
                    } else {
                        errors = errors + Util.unexpectedNull("workoutTemplate",
                                "workoutTemplate", reader).message
                        workoutTemplate_wasNull = true
                    }
                }
                3 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // description
                    description = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    // durationSeconds
                    durationSeconds = nullableDoubleAdapter.fromJson(reader)
                }
                6 -> {
                    // difficulty
                    difficulty = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    // coach
                    coach = nullableCoachAdapter.fromJson(reader)
                }
                // If a key repeats, the later value replaces the earlier one for these optional
                // fields.
                8 -> {
                    // tags
                    tags = nullableListOfNullableFeedTagAdapter.fromJson(reader)
                }
                9 -> {
                    // media
                    media = nullableListOfNullableMediaAdapter.fromJson(reader)
                }
                10 -> {
                    // verticalMedia
                    verticalMedia = nullableListOfNullableMediaAdapter.fromJson(reader)
                }
                11 -> {
                    // completion
                    completion = nullablePackCompletionAdapter.fromJson(reader)
                }
                12 -> {
                    // completedWorkoutsCount
                    completedWorkoutsCount = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes nested arrays and objects whole, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with only title and media skips to here with workoutTemplate null and no
        // flag set, so one missing-property error for workoutTemplate is thrown.
        if (workoutTemplate == null && !workoutTemplate_wasNull) {
            errors = errors + Util.missingProperty("workoutTemplate", "workoutTemplate", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // workoutTemplate!! holds because any null path added an error and threw above; the
        // optional fields pass through exactly as read.
        return PackWorkout(
            isUserWorkoutTemplate = isUserWorkoutTemplate,
            workoutId = workoutId,
            workoutTemplate = workoutTemplate!!,
            title = title,
            description = description,
            durationSeconds = durationSeconds,
            difficulty = difficulty,
            coach = coach,
            tags = tags,
            media = media,
            verticalMedia = verticalMedia,
            completion = completion,
            completedWorkoutsCount = completedWorkoutsCount
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PackWorkout?) {
        // A null PackWorkout is refused; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let { value__ ->
            writer.beginObject()
            // Keys are written in the same order as options; null optional values follow the
            // writer's serializeNulls setting.
            writer.name("isUserWorkoutTemplate")
            nullableBooleanAdapter.toJson(writer, value__.isUserWorkoutTemplate)
            writer.name("workoutId")
            nullableStringAdapter.toJson(writer, value__.workoutId)
            writer.name("workoutTemplate")
            parentWorkoutTemplateAtObjectIdAdapter.toJson(writer, value__.workoutTemplate)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value__.title)
            writer.name("description")
            nullableStringAdapter.toJson(writer, value__.description)
            writer.name("durationSeconds")
            nullableDoubleAdapter.toJson(writer, value__.durationSeconds)
            writer.name("difficulty")
            nullableStringAdapter.toJson(writer, value__.difficulty)
            writer.name("coach")
            nullableCoachAdapter.toJson(writer, value__.coach)
            writer.name("tags")
            nullableListOfNullableFeedTagAdapter.toJson(writer, value__.tags)
            writer.name("media")
            nullableListOfNullableMediaAdapter.toJson(writer, value__.media)
            writer.name("verticalMedia")
            nullableListOfNullableMediaAdapter.toJson(writer, value__.verticalMedia)
            writer.name("completion")
            nullablePackCompletionAdapter.toJson(writer, value__.completion)
            writer.name("completedWorkoutsCount")
            nullableIntAdapter.toJson(writer, value__.completedWorkoutsCount)
            writer.endObject()
        }
    }

    /**
     * Returns GeneratedJsonAdapter(PackWorkout); the number passed to buildString is only an
     * initial capacity.
     */
    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("PackWorkout").append(')')
        }
}
