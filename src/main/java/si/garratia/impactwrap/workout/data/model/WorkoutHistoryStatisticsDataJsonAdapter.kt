/*
 * Converts WorkoutHistoryStatisticsData to and from a JSON object with two required keys,
 * "summary" and "graph", each handled by an unqualified Moshi adapter. fromJson reads every key
 * before judging the result. Each field records whether it was seen as null, and after endObject
 * any field neither set nor flagged gets a missing-property message. All messages are joined with
 * newlines into one JsonDataException, so a payload broken in both fields reports both. toJson
 * writes summary, then graph.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class WorkoutHistoryStatisticsDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkoutHistoryStatisticsData>() {
  /**
   * The order fixes the selectName indices: 0 is summary, 1 is graph, and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("summary", "graph")

  private val workoutHistoryStatisticsSummaryAdapter: JsonAdapter<WorkoutHistoryStatisticsSummary> =
      moshi.adapter(WorkoutHistoryStatisticsSummary::class.java,
      setOf(), "summary")

  /**
   * The element adapter is resolved for WorkoutHistoryStatisticsPoint with no qualifiers.
   */
  private val listOfNullableEAdapter: JsonAdapter<List<WorkoutHistoryStatisticsPoint>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WorkoutHistoryStatisticsPoint::class.java), setOf(), "graph")

  override fun fromJson(reader: JsonReader): WorkoutHistoryStatisticsData {
    var summary: WorkoutHistoryStatisticsSummary? = null
    var summaryIsInvalid = false
    var graph: List<WorkoutHistoryStatisticsPoint>? = null
    var graphIsInvalid = false
    var _errors: Set<String?> = emptySet()
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = workoutHistoryStatisticsSummaryAdapter.fromJson(reader)
          if (value == null) {
            _errors = _errors + Util.unexpectedNull("summary", "summary", reader).message
            summaryIsInvalid = true
          } else {
            summary = value
          }
        }
        1 -> {
          val value = listOfNullableEAdapter.fromJson(reader)
          if (value == null) {
            _errors = _errors + Util.unexpectedNull("graph", "graph", reader).message
            graphIsInvalid = true
          } else {
            graph = value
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
    // {"summary":null} yields an unexpected-null message for summary plus a missing-property
    // message for graph. {"graph":[]} yields only a missing summary, since an empty list is a
    // valid value.
    if (summary == null && !summaryIsInvalid) {
      _errors = _errors + Util.missingProperty("summary", "summary", reader).message
    }
    if (graph == null && !graphIsInvalid) {
      _errors = _errors + Util.missingProperty("graph", "graph", reader).message
    }

    if (_errors.isNotEmpty()) {
      throw JsonDataException(_errors.joinToString(separator = "\n"))
    }

    // Both !! hold because an empty error set means both fields were assigned.
    val result = WorkoutHistoryStatisticsData(
        summary = summary!!,
        graph = graph!!
    )

    return result
  }

  override fun toJson(writer: JsonWriter, value: WorkoutHistoryStatisticsData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    workoutHistoryStatisticsSummaryAdapter.toJson(writer, value.summary)
    writer.name("graph")
    listOfNullableEAdapter.toJson(writer, value.graph)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(WorkoutHistoryStatisticsData)"
}
