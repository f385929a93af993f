/*
 * Converts WorkoutInfoItem to and from a JSON object with Moshi, using seven adapters fetched once
 * from the Moshi instance passed in. fromJson accepts keys in any order and stores each decoded
 * value in a local. Afterwards it verifies the five required properties: id, title, tags,
 * isUserTemplate and isOpenSession. All failures are collected and thrown as one JsonDataException
 * after the object has been fully consumed. toJson emits the twelve keys in the same order as
 * options.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class WorkoutInfoItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutInfoItem>() {
  /**
   * The indices returned by selectName follow this list, from id at 0 through isOpenSession at 11,
   * and the when branches in fromJson are keyed to them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "mainMedia", "title",
      "duration", "difficulty", "tags", "description", "coachName", "coachImage",
      "workoutTemplate", "isUserTemplate", "isOpenSession")

  /**
   * Used for both id and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter(Media::class.java,
      emptySet(), "mainMedia")

  /**
   * Used for duration, description, coachName and coachImage, all of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "duration")

  private val nullableWorkoutDifficultyAdapter: JsonAdapter<WorkoutDifficulty?> =
      moshi.adapter(WorkoutDifficulty::class.java, emptySet(), "difficulty")

  /**
   * Built from List parameterized with String, so tags decode as a list of strings.
   */
  private val listOfNullableEAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableProcessedWorkoutTemplateAdapter: JsonAdapter<ProcessedWorkoutTemplate?> =
      moshi.adapter(ProcessedWorkoutTemplate::class.java, emptySet(), "workoutTemplate")

  /**
   * Shared by isUserTemplate and isOpenSession.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isUserTemplate")

  /**
   * A repeated key overwrites its local, so the last decoded value wins, except that a null for a
   * required key keeps the earlier value and queues an error. For required properties the _set
   * flags mark a key that was present with a null value, so it is reported once as an unexpected
   * null rather than also as missing.
   */
  public override fun fromJson(reader: JsonReader): WorkoutInfoItem {
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var id: String? = null
    var mainMedia: Media? = null
    var title: String? = null
    var duration: String? = null
    var difficulty: WorkoutDifficulty? = null
    var tags: List<String>? = null
    var description: String? = null
    var coachName: String? = null
    var coachImage: String? = null
    var workoutTemplate: ProcessedWorkoutTemplate? = null
    var isUserTemplate: Boolean? = null
    var isOpenSession: Boolean? = null
    var id_set = false
    var title_set = false
    var tags_set = false
    var isUserTemplate_set = false
    var isOpenSession_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _tmp = stringAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("id", "id", reader).message
            id_set = true
          } else {
            id = _tmp
          }
        }
        1 -> mainMedia = nullableMediaAdapter.fromJson(reader)
        2 -> {
          val _tmp = stringAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("title", "title", reader).message
            title_set = true
          } else {
            title = _tmp
          }
        }
        3 -> duration = nullableStringAdapter.fromJson(reader)
        4 -> difficulty = nullableWorkoutDifficultyAdapter.fromJson(reader)
        5 -> {
          // A null tags value is an error here, even though fromWorkoutData maps absent tags to an
          // empty list.
          val _tmp = listOfNullableEAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("tags", "tags", reader).message
            tags_set = true
          } else {
            tags = _tmp
          }
        }
        6 -> description = nullableStringAdapter.fromJson(reader)
        7 -> coachName = nullableStringAdapter.fromJson(reader)
        8 -> coachImage = nullableStringAdapter.fromJson(reader)
        // Like mainMedia and difficulty, the template is delegated to its own adapter, and a null
        // result is stored without error.
        9 -> workoutTemplate = nullableProcessedWorkoutTemplateAdapter.fromJson(reader)
        10 -> {
          val _tmp = booleanAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("isUserTemplate", "isUserTemplate", reader).message
            isUserTemplate_set = true
          } else {
            isUserTemplate = _tmp
          }
        }
        11 -> {
          val _tmp = booleanAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("isOpenSession", "isOpenSession", reader).message
            isOpenSession_set = true
          } else {
            isOpenSession = _tmp
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then its value leaves the reader on the next key, so unknown
          // keys are ignored without error.
          reader.skipValue()
        }
      }
    }
    // Example: {"id":"a","title":"T","tags":[]} passes these checks for id, title and tags but
    // fails for isUserTemplate and isOpenSession, giving a two-line exception message.
    reader.endObject()
    if (id == null && !id_set) {
      errors += Util.missingProperty("id", "id", reader).message
    }
    if (title == null && !title_set) {
      errors += Util.missingProperty("title", "title", reader).message
    }
    if (tags == null && !tags_set) {
      errors += Util.missingProperty("tags", "tags", reader).message
    }
    if (isUserTemplate == null && !isUserTemplate_set) {
      errors += Util.missingProperty("isUserTemplate", "isUserTemplate", reader).message
    }
    if (isOpenSession == null && !isOpenSession_set) {
      errors += Util.missingProperty("isOpenSession", "isOpenSession", reader).message
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }

    // The non-null assertions hold because this point is reached only when every required local is
    // non-null.
    return WorkoutInfoItem(
        id = id!!,
        mainMedia = mainMedia,
        title = title!!,
        duration = duration,
        difficulty = difficulty,
        tags = tags!!,
        description = description,
        coachName = coachName,
        coachImage = coachImage,
        workoutTemplate = workoutTemplate,
        isUserTemplate = isUserTemplate!!,
        isOpenSession = isOpenSession!!
    )
  }

  /**
   * All twelve names are written in options order, matching the keys fromJson reads back into the
   * constructor arguments.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkoutInfoItem?): Unit {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("mainMedia")
    nullableMediaAdapter.toJson(writer, value_.mainMedia)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("duration")
    nullableStringAdapter.toJson(writer, value_.duration)
    writer.name("difficulty")
    nullableWorkoutDifficultyAdapter.toJson(writer, value_.difficulty)
    writer.name("tags")
    listOfNullableEAdapter.toJson(writer, value_.tags)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("coachName")
    nullableStringAdapter.toJson(writer, value_.coachName)
    writer.name("coachImage")
    nullableStringAdapter.toJson(writer, value_.coachImage)
    writer.name("workoutTemplate")
    nullableProcessedWorkoutTemplateAdapter.toJson(writer, value_.workoutTemplate)
    writer.name("isUserTemplate")
    booleanAdapter.toJson(writer, value_.isUserTemplate)
    writer.name("isOpenSession")
    booleanAdapter.toJson(writer, value_.isOpenSession)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming WorkoutInfoItem; 40 only sizes the builder initially.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WorkoutInfoItem").append(')') }
}
