/*
 * Reads and writes a JSON object whose single required key, workoutHistoryData, holds a
 * WorkoutSummary parsed by the adapter Moshi resolves for the ObjectId qualifier keyed on "id".
 * fromJson consumes the whole object first and collects every problem into a message set. It
 * throws one JsonDataException only after endObject, so all problems are reported together. toJson
 * writes the same single key back and rejects a null value instead of writing JSON null.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

class WorkoutHistoryAdditionalPropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkoutHistoryAdditionalProperties>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workoutHistoryData")

  /**
   * Built once per adapter instance. The qualifier set is part of Moshi's lookup, so which adapter
   * parses the summary depends on what is registered for ObjectId with idKey "id".
   */
  private val workoutSummaryAtObjectIdAdapter: JsonAdapter<WorkoutSummary> =
      moshi.adapter(WorkoutSummary::class.java,
      setOf(ObjectId(idKey = arrayOf("id"))), "workoutHistoryData")

  override fun fromJson(reader: JsonReader): WorkoutHistoryAdditionalProperties {
    var workoutHistoryData: WorkoutSummary? = null
    // Marks an explicit null, so the final check reports it once as unexpected null rather than
    // also as missing.
    var workoutHistoryDataIsInvalid = false
    var _errors: Set<String?> = emptySet()
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = workoutSummaryAtObjectIdAdapter.fromJson(reader)
          if (value == null) {
            _errors = _errors + Util.unexpectedNull("workoutHistoryData",
                "workoutHistoryData", reader).message
            workoutHistoryDataIsInvalid = true
          } else {
            // A repeated key keeps the last non-null value.
            workoutHistoryData = value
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
    // For {} this adds the missing-property message. For {"workoutHistoryData": null} only the
    // earlier null message stands.
    if (workoutHistoryData == null && !workoutHistoryDataIsInvalid) {
      _errors = _errors + Util.missingProperty("workoutHistoryData",
          "workoutHistoryData", reader).message
    }

    if (_errors.isNotEmpty()) {
      throw JsonDataException(_errors.joinToString(separator = "\n"))
    }

    // The !! holds because, with no errors recorded, a value must have been assigned.
    val result = WorkoutHistoryAdditionalProperties(
        workoutHistoryData = workoutHistoryData!!
    )

    return result
  }

  override fun toJson(writer: JsonWriter, value: WorkoutHistoryAdditionalProperties?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workoutHistoryData")
    workoutSummaryAtObjectIdAdapter.toJson(writer, value.workoutHistoryData)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(WorkoutHistoryAdditionalProperties)"
}
