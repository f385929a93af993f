/*
 * Converts WorkoutDataResponse to and from a JSON object with twelve keys. Eleven are nullable and
 * take whatever their adapter returns, so an absent key and one sent as null both end up null.
 * workoutTemplate is the one required value: it is read through an adapter Moshi resolves for the
 * ObjectId qualifier with idKey "id", and a null or missing value becomes a JsonDataException once
 * the whole object has been read. toJson writes all twelve keys in the same order as options.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

internal class WorkoutDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutDataResponse>() {
  /**
   * selectName returns positions in this list, which the when branches in fromJson match one to
   * one; reordering keys requires renumbering those branches.
   */
  private val options: Options = Options.of("isUserWorkoutTemplate", "workoutId",
      "workoutTemplate", "title", "description", "durationSeconds", "difficulty", "coach",
      "tags", "media", "verticalMedia", "logoMedia")

  /**
   * javaObjectType asks for the boxed Boolean adapter, which accepts JSON null; the Long adapter
   * below is requested the same way.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUserWorkoutTemplate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workoutId")

  /**
   * Moshi looks adapters up by type together with their qualifier set, so this qualifier must
   * match the annotation on the workoutTemplate property.
   */
  private val parentWorkoutTemplateAtObjectIdAdapter: JsonAdapter<ParentWorkoutTemplate> =
      moshi.adapter(ParentWorkoutTemplate::class.java, setOf(ObjectId(idKey = arrayOf("id"))),
      "workoutTemplate")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "durationSeconds")

  private val nullableCoachAdapter: JsonAdapter<Coach?> = moshi.adapter(Coach::class.java,
      emptySet(), "coach")

  private val nullableListOfFeedTagAdapter: JsonAdapter<List<FeedTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeedTag::class.java), emptySet(),
      "tags")

  /**
   * One list adapter is shared by media, verticalMedia and logoMedia.
   */
  private val nullableListOfMediaAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
      "media")

  @Suppress("CyclomaticComplexMethod")
  override fun fromJson(reader: JsonReader): WorkoutDataResponse {
    // Only workoutTemplate can add messages here, and the set keeps them in the order found.
    var errors: Set<String?> = emptySet()
    var isUserWorkoutTemplate: Boolean? = null
    var workoutId: String? = null
    var workoutTemplate: ParentWorkoutTemplate? = null
    var title: String? = null
    var description: String? = null
    var durationSeconds: Long? = null
    var difficulty: String? = null
    var coach: Coach? = null
    var tags: List<FeedTag>? = null
    var media: List<Media>? = null
    var verticalMedia: List<Media>? = null
    var logoMedia: List<Media>? = null
    // Set once a null value was reported, so the property is not reported missing as well
    var workoutTemplateWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped with their values, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isUserWorkoutTemplate = nullableBooleanAdapter.fromJson(reader)
        }
        1 -> {
          workoutId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // When the adapter returns null, the message is recorded and parsing continues to the
          // end of the object.
          workoutTemplate = parentWorkoutTemplateAtObjectIdAdapter.fromJson(reader) ?: run {
            errors = errors + Util.unexpectedNull("workoutTemplate", "workoutTemplate",
                reader).message
            workoutTemplateWasNull = true
            null
          }
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          durationSeconds = nullableLongAdapter.fromJson(reader)
        }
        6 -> {
          difficulty = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          coach = nullableCoachAdapter.fromJson(reader)
        }
        8 -> {
          tags = nullableListOfFeedTagAdapter.fromJson(reader)
        }
        9 -> {
          media = nullableListOfMediaAdapter.fromJson(reader)
        }
        10 -> {
          verticalMedia = nullableListOfMediaAdapter.fromJson(reader)
        }
        11 -> {
          logoMedia = nullableListOfMediaAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // For example {"title":"Run"} arrives here without workoutTemplate ever being read, which adds
    // the missing-property message that the throw below reports.
    if (!workoutTemplateWasNull && workoutTemplate == null) {
      errors = errors + Util.missingProperty("workoutTemplate", "workoutTemplate",
          reader).message
    }
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // workoutTemplate is non-null at this point because every other case threw above.
    return WorkoutDataResponse(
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
        logoMedia = logoMedia
    )
  }

  /**
   * Every key is written even when its value is null; whether a null is emitted or dropped along
   * with its name follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WorkoutDataResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isUserWorkoutTemplate")
    nullableBooleanAdapter.toJson(writer, value.isUserWorkoutTemplate)
    writer.name("workoutId")
    nullableStringAdapter.toJson(writer, value.workoutId)
    writer.name("workoutTemplate")
    parentWorkoutTemplateAtObjectIdAdapter.toJson(writer, value.workoutTemplate)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("durationSeconds")
    nullableLongAdapter.toJson(writer, value.durationSeconds)
    writer.name("difficulty")
    nullableStringAdapter.toJson(writer, value.difficulty)
    writer.name("coach")
    nullableCoachAdapter.toJson(writer, value.coach)
    writer.name("tags")
    nullableListOfFeedTagAdapter.toJson(writer, value.tags)
    writer.name("media")
    nullableListOfMediaAdapter.toJson(writer, value.media)
    writer.name("verticalMedia")
    nullableListOfMediaAdapter.toJson(writer, value.verticalMedia)
    writer.name("logoMedia")
    nullableListOfMediaAdapter.toJson(writer, value.logoMedia)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(WorkoutDataResponse)"; 49 is only the builder's starting
   * capacity.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("WorkoutDataResponse").append(')') }
}
