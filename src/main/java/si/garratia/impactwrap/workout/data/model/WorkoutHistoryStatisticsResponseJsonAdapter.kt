/*
 * Converts a WorkoutHistoryStatisticsResponse to and from a JSON object with the keys lifetime,
 * last30Days and last7Days, all required. One WorkoutHistoryStatisticsData adapter decodes and
 * encodes each of the three blocks. Reading records every null or absent key and, once the object
 * is closed, throws a single JsonDataException listing them. Writing emits the three keys in
 * options order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class WorkoutHistoryStatisticsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutHistoryStatisticsResponse>() {
  /**
   * Branches 0, 1 and 2 in fromJson are the positions of these names, so the order here must
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lifetime", "last30Days", "last7Days")

  /**
   * Shared by all three keys, since they hold the same type.
   */
  private val workoutHistoryStatisticsDataAdapter: JsonAdapter<WorkoutHistoryStatisticsData> =
      moshi.adapter(WorkoutHistoryStatisticsData::class.java, emptySet(), "lifetime")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WorkoutHistoryStatisticsResponse {
    // Every problem is collected so that all of them are reported together.
    var errors: Set<String?> = emptySet()
    var lifetime: WorkoutHistoryStatisticsData? = null
    var last30Days: WorkoutHistoryStatisticsData? = null
    var last7Days: WorkoutHistoryStatisticsData? = null
    reader.beginObject()
    // A flag is set when a key is present but null, so it is reported as an unexpected null and
    // not again as missing.
    var lifetimeWasNull = false
    var last30DaysWasNull = false
    var last7DaysWasNull = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = workoutHistoryStatisticsDataAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("lifetime", "lifetime", reader).message
            lifetimeWasNull = true
          } else {
            lifetime = value
          }
        }
        1 -> {
          val value = workoutHistoryStatisticsDataAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("last30Days", "last30Days", reader).message
            last30DaysWasNull = true
          } else {
            last30Days = value
          }
        }
        2 -> {
          val value = workoutHistoryStatisticsDataAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("last7Days", "last7Days", reader).message
            last7DaysWasNull = true
          } else {
            last7Days = value
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys and their whole values are discarded, so extra fields alongside the
          // three blocks do not fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"lifetime":{...},"last7Days":null} gives an unexpected-null message for last7Days
    // and a missing-property message for last30Days, both thrown together below.
    if (!lifetimeWasNull && lifetime == null) {
      errors = errors + Util.missingProperty("lifetime", "lifetime", reader).message
    }
    if (!last30DaysWasNull && last30Days == null) {
      errors = errors + Util.missingProperty("last30Days", "last30Days", reader).message
    }
    if (!last7DaysWasNull && last7Days == null) {
      errors = errors + Util.missingProperty("last7Days", "last7Days", reader).message
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // Every required value is non-null once the error set is empty, so these assertions cannot
    // fail.
    return WorkoutHistoryStatisticsResponse(
        lifetime = lifetime!!,
        last30Days = last30Days!!,
        last7Days = last7Days!!
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WorkoutHistoryStatisticsResponse?) = when (value) {
    // Null is rejected; callers needing JSON null wrap the adapter with nullSafe().
    null -> throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    else -> {
      writer.beginObject()
      writer.name("lifetime")
      workoutHistoryStatisticsDataAdapter.toJson(writer, value.lifetime)
      writer.name("last30Days")
      workoutHistoryStatisticsDataAdapter.toJson(writer, value.last30Days)
      writer.name("last7Days")
      workoutHistoryStatisticsDataAdapter.toJson(writer, value.last7Days)
      writer.endObject()
      Unit
    }
  }

  /**
   * Fixed label naming the adapted type.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WorkoutHistoryStatisticsResponse").append(')')
    }
}
