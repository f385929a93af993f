/*
 * Reads and writes WorkoutResponse, whose only key is workoutData, and hands the nested object to
 * the WorkoutDataResponse adapter obtained from Moshi. Any other key is skipped. A missing or null
 * workoutData ends in a JsonDataException, raised after the closing brace has been read.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WorkoutResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workoutData")

  private val workoutDataResponseAdapter: JsonAdapter<WorkoutDataResponse> =
      moshi.adapter(WorkoutDataResponse::class.java, emptySet(), "workoutData")

  /**
   * A repeated workoutData key overwrites the earlier value, but a null at any occurrence still
   * fails the read because its message is already queued.
   */
  public override fun fromJson(reader: JsonReader): WorkoutResponse {
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var workoutData: WorkoutDataResponse? = null
    var workoutData_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _tmp = workoutDataResponseAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("workoutData", "workoutData", reader).message
            workoutData_set = true
          } else {
            workoutData = _tmp
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The flag separates a present null from an absent key, so each case yields one message rather
    // than two.
    if (workoutData == null && !workoutData_set) {
      errors += Util.missingProperty("workoutData", "workoutData", reader).message
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }

    return WorkoutResponse(
        workoutData = workoutData!!
    )
  }

  /**
   * Writes an object with the single workoutData key; a null response is refused rather than
   * written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkoutResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workoutData")
    workoutDataResponseAdapter.toJson(writer, value_.workoutData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WorkoutResponse").append(')') }
}
