/*
 * Converts WorkoutSummary objects to and from JSON with Moshi, handing each property to an adapter
 * that is looked up once from the Moshi instance when the adapter is built. fromJson reads keys in
 * any order and matches them against options by index. It gathers explicit-null and missing-field
 * errors into one set and throws them together only after the whole object has been read. It then
 * builds the result either with the plain constructor or reflectively with the defaults
 * constructor, depending on which defaulted properties appeared. toJson writes the twenty
 * properties in a fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import si.garratia.impactwrap.api.model.data.Leaderboard
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.LocalDateTime
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

@Suppress("unused", "RemoveExplicitTypeArguments", "SpellCheckingInspection")
internal class WorkoutSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutSummary>() {
  public override fun toString(): String = buildString(40) {append("GeneratedJsonAdapter(").append("WorkoutSummary").append(')') }

  /**
   * selectName returns positions in this list, and those positions are the branch numbers in
   * fromJson, so reordering the list means renumbering those branches; the JSON key sessionType
   * fills the sessionTypeString property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "name",
      "localStartDate", "utcStartDate", "gymUid", "isHomeWorkout", "sessionType", "summary",
      "rounds", "stations", "gymDisplay", "templateId", "heartRateData", "comments", "leaderboard",
      "reactions", "hasAdvancedMetrics", "samplingInterval", "workoutTemplate")

  /**
   * One instance serves both id and name; the trailing name argument is used only in error
   * messages if the lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Shared by userId, gymUid, sessionType and templateId, so each of these accepts JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "userId")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "localStartDate")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
      emptySet(), "utcStartDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isHomeWorkout")

  private val workoutBasicDataAdapter: JsonAdapter<WorkoutBasicData> =
      moshi.adapter<WorkoutBasicData>(WorkoutBasicData::class.java, emptySet(), "summary")

  private val nullableListOfNullableEAdapter: JsonAdapter<List<WorkoutSummaryRound>?> =
      moshi.adapter<List<WorkoutSummaryRound>?>(Types.newParameterizedType(List::class.java,
      WorkoutSummaryRound::class.java), emptySet(), "rounds")

  private val nullableListOfNullableEAdapter1: JsonAdapter<List<WorkoutSummaryStation>?> =
      moshi.adapter<List<WorkoutSummaryStation>?>(Types.newParameterizedType(List::class.java,
      WorkoutSummaryStation::class.java), emptySet(), "stations")

  private val nullableWorkoutGymColorsAdapter: JsonAdapter<WorkoutGymColors?> =
      moshi.adapter<WorkoutGymColors?>(WorkoutGymColors::class.java, emptySet(), "gymDisplay")

  private val nullableHeartRateDataAdapter: JsonAdapter<HeartRateData?> =
      moshi.adapter<HeartRateData?>(HeartRateData::class.java, emptySet(), "heartRateData")

  /**
   * The list type itself is not nullable, so a JSON null for comments is reported as an error,
   * while rounds and stations accept null.
   */
  private val listOfNullableEAdapter: JsonAdapter<List<CommentDto>> =
      moshi.adapter<List<CommentDto>>(Types.newParameterizedType(List::class.java, CommentDto::class.java),
      emptySet(), "comments")

  private val nullableLeaderboardAdapter: JsonAdapter<Leaderboard?> =
      moshi.adapter<Leaderboard?>(Leaderboard::class.java, emptySet(), "leaderboard")

  private val nullableMapOfNullableKNullableVAdapter: JsonAdapter<Map<String, ReactionInfoDto>?> =
      moshi.adapter<Map<String, ReactionInfoDto>?>(Types.newParameterizedType(Map::class.java,
      String::class.java, ReactionInfoDto::class.java), emptySet(), "reactions")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null is accepted here, unlike
   * isHomeWorkout.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hasAdvancedMetrics")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "samplingInterval")

  /**
   * The ObjectId qualifier makes Moshi pick an adapter registered for that annotation rather than
   * the plain WorkoutTemplate one.
   */
  private val nullableWorkoutTemplateAtObjectIdAdapter: JsonAdapter<WorkoutTemplate?> =
      moshi.adapter<WorkoutTemplate?>(WorkoutTemplate::class.java,
      setOf(ObjectId(idKey = arrayOf("id"))), "workoutTemplate")

  public override fun fromJson(reader: JsonReader): WorkoutSummary {
    // Collected error messages, reported together after the whole object was read
    var errors: Set<String?> = emptySet()
    // Every slot starts as null, so after the loop a null means the key was absent, was null in
    // the JSON, or belongs to an optional field.
    var localStartDate: LocalDateTime? = null
    var id: String? = null
    var name: String? = null
    var summary: WorkoutBasicData? = null
    var sessionTypeString: String? = null
    var isHomeWorkout: Boolean? = null
    var utcStartDate: Instant? = null
    var userId: String? = null
    var gymUid: String? = null
    var rounds: List<WorkoutSummaryRound>? = null
    var stations: List<WorkoutSummaryStation>? = null
    var gymDisplay: WorkoutGymColors? = null
    var heartRateData: HeartRateData? = null
    var templateId: String? = null
    var comments: List<CommentDto>? = null
    var leaderboard: Leaderboard? = null
    var reactions: Map<String, ReactionInfoDto>? = null
    var hasAdvancedMetrics: Boolean? = null
    var samplingInterval: Int? = null
    var workoutTemplate: WorkoutTemplate? = null
    // Starts with all bits set; a bit is cleared when the defaulted property at that constructor
    // position appears in the JSON.
    var mask0 = -1
    // These flags tell an explicit null apart from an absent key, so a required field gets either
    // an unexpected-null message or a missing-property message, never both.
    var idWasNull = false
    var nameWasNull = false
    var localStartDateWasNull = false
    var utcStartDateWasNull = false
    var isHomeWorkoutWasNull = false
    var summaryWasNull = false
    var commentsWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            // The message is added to the set instead of thrown, so the remaining keys are still
            // read; a repeated identical message is stored only once.
            errors = errors + Util.unexpectedNull("id", "id", reader).message
            idWasNull = true
          } else {
            id = value
          }
        }
        1 -> {
          // userId
          userId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // name
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("name", "name", reader).message
            nameWasNull = true
          } else {
            name = value
          }
        }
        3 -> {
          // localStartDate
          val value = localDateTimeAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("localStartDate", "localStartDate", reader).message
            localStartDateWasNull = true
          } else {
            localStartDate = value
          }
        }
        4 -> {
          // utcStartDate
          val value = instantAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("utcStartDate", "utcStartDate", reader).message
            utcStartDateWasNull = true
          } else {
            utcStartDate = value
          }
        }
        5 -> {
          // gymUid
          gymUid = nullableStringAdapter.fromJson(reader)
          // 0xffffffdf clears bit 5 (0x20), which is gymUid's parameter position; a JSON null
          // still clears it, so the constructor's default is not used.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // isHomeWorkout
          val value = booleanAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("isHomeWorkout", "isHomeWorkout", reader).message
            isHomeWorkoutWasNull = true
          } else {
            isHomeWorkout = value
          }
        }
        7 -> {
          // sessionTypeString
          sessionTypeString = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          // summary
          val value = workoutBasicDataAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("summary", "summary", reader).message
            summaryWasNull = true
          } else {
            summary = value
          }
        }
        9 -> {
          // rounds
          rounds = nullableListOfNullableEAdapter.fromJson(reader)
        }
        10 -> {
          // stations
          stations = nullableListOfNullableEAdapter1.fromJson(reader)
        }
        11 -> {
          // gymDisplay
          gymDisplay = nullableWorkoutGymColorsAdapter.fromJson(reader)
        }
        12 -> {
          // templateId
          templateId = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          // heartRateData
          heartRateData = nullableHeartRateDataAdapter.fromJson(reader)
        }
        14 -> {
          // comments
          val value = listOfNullableEAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("comments", "comments", reader).message
            commentsWasNull = true
          } else {
            comments = value
          }
        }
        15 -> {
          // leaderboard
          leaderboard = nullableLeaderboardAdapter.fromJson(reader)
          // 0xffff7fff clears bit 15 (0x8000), which is leaderboard's parameter position.
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // reactions
          reactions = nullableMapOfNullableKNullableVAdapter.fromJson(reader)
        }
        17 -> {
          // hasAdvancedMetrics
          hasAdvancedMetrics = nullableBooleanAdapter.fromJson(reader)
        }
        18 -> {
          // samplingInterval
          samplingInterval = nullableIntAdapter.fromJson(reader)
        }
        19 -> {
          // workoutTemplate
          workoutTemplate = nullableWorkoutTemplateAtObjectIdAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread, so the value is skipped as well to keep
          // the reader on the next name.
          reader.skipValue()
        }
      }
    }
    // Only now can absence be judged, because keys may come in any order.
    reader.endObject()
    // A required key that never appeared and was never null is reported as missing.
    if (!idWasNull && id == null) {
      errors = errors + Util.missingProperty("id", "id", reader).message
    }
    if (!nameWasNull && name == null) {
      errors = errors + Util.missingProperty("name", "name", reader).message
    }
    if (!localStartDateWasNull && localStartDate == null) {
      errors = errors + Util.missingProperty("localStartDate", "localStartDate", reader).message
    }
    if (!utcStartDateWasNull && utcStartDate == null) {
      errors = errors + Util.missingProperty("utcStartDate", "utcStartDate", reader).message
    }
    if (!isHomeWorkoutWasNull && isHomeWorkout == null) {
      errors = errors + Util.missingProperty("isHomeWorkout", "isHomeWorkout", reader).message
    }
    if (!summaryWasNull && summary == null) {
      errors = errors + Util.missingProperty("summary", "summary", reader).message
    }
    if (!commentsWasNull && comments == null) {
      errors = errors + Util.missingProperty("comments", "comments", reader).message
    }
    // All collected problems are thrown as one JsonDataException, one message per line.
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // With both keys present the mask is -1 with bits 5 and 15 cleared, which is 0xffff7fdf. If
    // only gymUid was present the mask is 0xffffffdf, which goes to the else branch.
    if (mask0 == 0xffff7fdf.toInt()) {
      // All properties with default values were present.
      return WorkoutSummary(id = id!!, userId = userId, name = name!!, localStartDate =
          localStartDate!!, utcStartDate = utcStartDate!!, gymUid = gymUid, isHomeWorkout =
          isHomeWorkout!!, sessionTypeString = sessionTypeString, summary = summary!!, rounds =
          rounds, stations = stations, gymDisplay = gymDisplay, templateId = templateId,
          heartRateData = heartRateData, comments = comments!!, leaderboard = leaderboard, reactions
          = reactions, hasAdvancedMetrics = hasAdvancedMetrics, samplingInterval = samplingInterval,
          workoutTemplate = workoutTemplate)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<WorkoutSummary> =
          WorkoutSummary::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, LocalDateTime::class.java, Instant::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, WorkoutBasicData::class.java,
          List::class.java, List::class.java, WorkoutGymColors::class.java, String::class.java,
          HeartRateData::class.java, List::class.java, Leaderboard::class.java, Map::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, WorkoutTemplate::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Arguments follow the parameter types above in the same order. mask0 comes next and the
      // DEFAULT_CONSTRUCTOR_MARKER slot gets null. A set bit makes the constructor use that
      // parameter's default, so with mask 0xffffffdf leaderboard gets its default while gymUid
      // keeps the value that was read.
      return localConstructor.newInstance(
          id,
          userId,
          name,
          localStartDate,
          utcStartDate,
          gymUid,
          isHomeWorkout,
          sessionTypeString,
          summary,
          rounds,
          stations,
          gymDisplay,
          templateId,
          heartRateData,
          comments,
          leaderboard,
          reactions,
          hasAdvancedMetrics,
          samplingInterval,
          workoutTemplate,
          mask0,
          null
          )
    }
  }

  /**
   * Writes every property, passing nulls to the nullable adapters; whether a null field appears in
   * the output is up to the writer's settings.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkoutSummary?) {
    if (value_ == null) {
      // The value itself must not be null; nullSafe() wraps the adapter so that a null value is
      // written as JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("localStartDate")
    localDateTimeAdapter.toJson(writer, value_.localStartDate)
    writer.name("utcStartDate")
    instantAdapter.toJson(writer, value_.utcStartDate)
    writer.name("gymUid")
    nullableStringAdapter.toJson(writer, value_.gymUid)
    writer.name("isHomeWorkout")
    booleanAdapter.toJson(writer, value_.isHomeWorkout)
    // Written under sessionType to match the key that fromJson reads.
    writer.name("sessionType")
    nullableStringAdapter.toJson(writer, value_.sessionTypeString)
    writer.name("summary")
    workoutBasicDataAdapter.toJson(writer, value_.summary)
    writer.name("rounds")
    nullableListOfNullableEAdapter.toJson(writer, value_.rounds)
    writer.name("stations")
    nullableListOfNullableEAdapter1.toJson(writer, value_.stations)
    writer.name("gymDisplay")
    nullableWorkoutGymColorsAdapter.toJson(writer, value_.gymDisplay)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("heartRateData")
    nullableHeartRateDataAdapter.toJson(writer, value_.heartRateData)
    writer.name("comments")
    listOfNullableEAdapter.toJson(writer, value_.comments)
    writer.name("leaderboard")
    nullableLeaderboardAdapter.toJson(writer, value_.leaderboard)
    writer.name("reactions")
    nullableMapOfNullableKNullableVAdapter.toJson(writer, value_.reactions)
    writer.name("hasAdvancedMetrics")
    nullableBooleanAdapter.toJson(writer, value_.hasAdvancedMetrics)
    writer.name("samplingInterval")
    nullableIntAdapter.toJson(writer, value_.samplingInterval)
    writer.name("workoutTemplate")
    nullableWorkoutTemplateAtObjectIdAdapter.toJson(writer, value_.workoutTemplate)
    writer.endObject()
  }
}
