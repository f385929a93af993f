/*
 * Converts a workout history page to and from JSON: a required "workouts" list and an optional
 * "continuationToken" string. The list adapter is looked up with both SkipBadObjects and ObjectId
 * qualifiers, so how each entry is read comes from whatever Moshi has registered for that
 * combination. fromJson reads every key, skipping unknown ones, then throws a single
 * JsonDataException listing all collected messages. toJson writes workouts and then
 * continuationToken, passing a null token on to the nullable string adapter.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects

class WorkoutHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutHistoryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workouts",
      "continuationToken")

  /**
   * The list type carries two qualifiers. Moshi must find an adapter matching both annotations, so
   * changing either qualifier's registration changes how this field parses.
   */
  private val listOfNullableEAtSkipBadObjectsAtObjectIdAdapter: JsonAdapter<List<WorkoutSummary>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WorkoutSummary::class.java), setOf(SkipBadObjects(), ObjectId(idKey = arrayOf("id"))),
      "workouts")

  /**
   * Nullable adapter. An absent key and an explicit null both leave continuationToken null, and
   * neither produces an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "continuationToken")

  override fun fromJson(reader: JsonReader): WorkoutHistoryResponse {
    var workouts: List<WorkoutSummary>? = null
    var workoutsIsInvalid = false
    var continuationToken: String? = null
    var _errors: Set<String?> = emptySet()
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.fromJson(reader)
          if (value == null) {
            _errors = _errors + Util.unexpectedNull("workouts", "workouts", reader).message
            workoutsIsInvalid = true
          } else {
            workouts = value
          }
        }
        1 -> {
          continuationToken = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only workouts is required. For example, {"continuationToken":"x"} fails with a single
    // missing-property message for workouts.
    if (workouts == null && !workoutsIsInvalid) {
      _errors = _errors + Util.missingProperty("workouts", "workouts", reader).message
    }

    if (_errors.isNotEmpty()) {
      throw JsonDataException(_errors.joinToString(separator = "\n"))
    }

    // Reaching this line means workouts was read non-null, so the !! holds.
    val result = WorkoutHistoryResponse(
        workouts = workouts!!,
        continuationToken = continuationToken
    )

    return result
  }

  override fun toJson(writer: JsonWriter, value: WorkoutHistoryResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workouts")
    listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.toJson(writer, value.workouts)
    writer.name("continuationToken")
    nullableStringAdapter.toJson(writer, value.continuationToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutHistoryResponse)"
}
