/*
 * Converts WorkoutAdditionalProperties to and from a JSON object with six keys, passing each value
 * to a Moshi adapter resolved once in the constructor. fromJson dispatches keys by their index in
 * options and records null and missing errors for the two required fields, isUserWorkoutTemplate
 * and workoutTemplate. It throws them together as one JsonDataException, while the four optional
 * fields stay null when absent. toJson writes all six keys in the options order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

/**
 * A JSON adapter for [WorkoutAdditionalProperties] with Moshi.
 */
public class WorkoutAdditionalPropertiesJsonAdapter(moshi: Moshi) :
  JsonAdapter<WorkoutAdditionalProperties>() {
    /**
     * Positions 0 to 5 are the indexes that the when in fromJson matches, so any reordering here
     * must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isUserWorkoutTemplate",
      "durationSeconds", "difficulty", "description", "coach", "workoutTemplate")

    private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isUserWorkoutTemplate")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null, unlike the
     * primitive adapters used for required fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "durationSeconds")

    /**
     * Shared by difficulty and description, which are both optional strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "difficulty")

    private val nullableCoachAdapter: JsonAdapter<Coach?> =
      moshi.adapter(Coach::class.java, emptySet(), "coach")

    /**
     * The ObjectId qualifier with idKey id is part of the lookup, so the Moshi instance must
     * provide an adapter registered for that annotation on ParentWorkoutTemplate, or creating this
     * adapter fails.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val parentWorkoutTemplateAtObjectIdAdapter: JsonAdapter<ParentWorkoutTemplate> =
      moshi.adapter(ParentWorkoutTemplate::class.java, setOf(ObjectId(idKey = arrayOf("id"))),
      "workoutTemplate")

    /**
     * For example, {"isUserWorkoutTemplate": true, "workoutTemplate": null, "x": 1} skips x,
     * records an unexpected-null error for workoutTemplate and throws. {} throws one exception
     * whose message joins two missing-property errors with a newline. Errors thrown by a delegate
     * adapter are not caught.
     */
    override fun fromJson(reader: JsonReader): WorkoutAdditionalProperties {
        var isUserWorkoutTemplate: Boolean? = null
        var durationSeconds: Int? = null
        var difficulty: String? = null
        var description: String? = null
        var coach: Coach? = null
        var workoutTemplate: ParentWorkoutTemplate? = null
        var errors: Set<String?> = emptySet()
        // Set when an explicit null was read, so the field is not also reported as missing
        var isUserWorkoutTemplateWasNull = false
        var workoutTemplateWasNull = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = booleanAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = errors + Util.unexpectedNull("isUserWorkoutTemplate",
                          "isUserWorkoutTemplate", reader).message
                        isUserWorkoutTemplateWasNull = true
                    } else {
                        isUserWorkoutTemplate = _value
                    }
                }
                1 -> durationSeconds = nullableIntAdapter.fromJson(reader)
                2 -> difficulty = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> coach = nullableCoachAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, but an error recorded for a null
                // occurrence stays in the set, so any null workoutTemplate fails the read.
                5 -> {
                    val _value = parentWorkoutTemplateAtObjectIdAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = errors + Util.unexpectedNull("workoutTemplate",
                          "workoutTemplate", reader).message
                        workoutTemplateWasNull = true
                    } else {
                        workoutTemplate = _value
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject so that only keys absent from the whole object count as missing.
        if (!isUserWorkoutTemplateWasNull && isUserWorkoutTemplate == null) {
            errors = errors + Util.missingProperty("isUserWorkoutTemplate",
              "isUserWorkoutTemplate", reader).message
        }
        if (workoutTemplate == null && !workoutTemplateWasNull) {
            errors = errors + Util.missingProperty("workoutTemplate", "workoutTemplate", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // Both !! are reached only with an empty error set, which means each required field was
        // read non-null.
        return WorkoutAdditionalProperties(
            isUserWorkoutTemplate = isUserWorkoutTemplate!!,
            durationSeconds = durationSeconds,
            difficulty = difficulty,
            description = description,
            coach = coach,
            workoutTemplate = workoutTemplate!!
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkoutAdditionalProperties?) {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        // Null optional fields are still passed to their adapters; whether a null pair appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("isUserWorkoutTemplate")
        booleanAdapter.toJson(writer, value.isUserWorkoutTemplate)
        writer.name("durationSeconds")
        nullableIntAdapter.toJson(writer, value.durationSeconds)
        writer.name("difficulty")
        nullableStringAdapter.toJson(writer, value.difficulty)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("coach")
        nullableCoachAdapter.toJson(writer, value.coach)
        writer.name("workoutTemplate")
        parentWorkoutTemplateAtObjectIdAdapter.toJson(writer, value.workoutTemplate)
        writer.endObject()
    }

    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("WorkoutAdditionalProperties").append(')')
        }
}
