/*
 * Converts a WorkoutHistoryStatisticsPoint to and from a JSON object with the eight keys listed in
 * options. Reading walks the object key by key and hands each value to the adapter for its type.
 * Values are kept in local variables, and a wasNull flag is kept for each required field. Only
 * after the object closes does it check for absent keys, then it throws one JsonDataException
 * carrying every collected message. Seven fields are required; only impacts may be null or absent.
 * Writing emits the keys in the same fixed order through the same adapters.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.time.LocalDateTime

class WorkoutHistoryStatisticsPointJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutHistoryStatisticsPoint>() {
  /**
   * The index of each name here is the branch number that selectName yields in fromJson, so
   * reordering or inserting a name means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ts",
      "date",
      "score",
      "impacts",
      "avgForce",
      "duration",
      "caloriesBurned",
      "avgHeartRate",
  )

  /**
   * One adapter per value type is shared: doubleAdapter serves avgForce, duration and
   * avgHeartRate, and intAdapter serves score and caloriesBurned.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ts")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "score")

  /**
   * Uses the boxed Integer type so a JSON null can come back as null for impacts, which is not
   * required.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "impacts")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "avgForce")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WorkoutHistoryStatisticsPoint {
    // Every problem is collected so that all of them are reported together.
    var errors: Set<String?> = emptySet()
    // Each local starts as null, meaning not yet seen; a repeated key simply overwrites the
    // earlier value.
    var ts: Long? = null
    var date: LocalDateTime? = null
    var score: Int? = null
    var impacts: Int? = null
    var avgForce: Double? = null
    var duration: Double? = null
    var caloriesBurned: Int? = null
    var avgHeartRate: Double? = null
    reader.beginObject()
    // A wasNull flag marks a required key that was present with a null value, so the checks after
    // the loop report it once as an unexpected null and not again as a missing property.
    var tsWasNull = false
    var dateWasNull = false
    var scoreWasNull = false
    var avgForceWasNull = false
    var durationWasNull = false
    var caloriesBurnedWasNull = false
    var avgHeartRateWasNull = false
    while (reader.hasNext()) {
      // selectName returns the index of a known name in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          val value = longAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("ts", "ts", reader).message
            tsWasNull = true
          } else {
            ts = value
          }
        }
        1 -> {
          val value = localDateTimeAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("date", "date", reader).message
            dateWasNull = true
          } else {
            date = value
          }
        }
        2 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("score", "score", reader).message
            scoreWasNull = true
          } else {
            score = value
          }
        }
        // impacts takes whatever the adapter returns and has no flag, so both a null value and an
        // absent key leave it null without an error.
        3 -> impacts = nullableIntAdapter.fromJson(reader)
        4 -> {
          val value = doubleAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("avgForce", "avgForce", reader).message
            avgForceWasNull = true
          } else {
            avgForce = value
          }
        }
        5 -> {
          val value = doubleAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("duration", "duration", reader).message
            durationWasNull = true
          } else {
            duration = value
          }
        }
        6 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("caloriesBurned", "caloriesBurned",
                reader).message
            caloriesBurnedWasNull = true
          } else {
            caloriesBurned = value
          }
        }
        7 -> {
          val value = doubleAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("avgHeartRate", "avgHeartRate",
                reader).message
            avgHeartRateWasNull = true
          } else {
            avgHeartRate = value
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the reader
          // is left at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"ts":1,"score":null} yields an unexpected-null message for score, whose flag skips
    // its check here, plus missing-property messages for date, avgForce, duration, caloriesBurned
    // and avgHeartRate; all six are joined by newlines into one exception.
    if (!tsWasNull && ts == null) {
      errors = errors + Util.missingProperty("ts", "ts", reader).message
    }
    if (!dateWasNull && date == null) {
      errors = errors + Util.missingProperty("date", "date", reader).message
    }
    if (!scoreWasNull && score == null) {
      errors = errors + Util.missingProperty("score", "score", reader).message
    }
    if (!avgForceWasNull && avgForce == null) {
      errors = errors + Util.missingProperty("avgForce", "avgForce", reader).message
    }
    if (!durationWasNull && duration == null) {
      errors = errors + Util.missingProperty("duration", "duration", reader).message
    }
    if (!caloriesBurnedWasNull && caloriesBurned == null) {
      errors = errors + Util.missingProperty("caloriesBurned", "caloriesBurned", reader).message
    }
    if (!avgHeartRateWasNull && avgHeartRate == null) {
      errors = errors + Util.missingProperty("avgHeartRate", "avgHeartRate", reader).message
    }
    // errors is a set, so identical messages collapse; an empty set means every required local was
    // assigned, which is why the !! assertions below hold.
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return WorkoutHistoryStatisticsPoint(
        ts = ts!!,
        date = date!!,
        score = score!!,
        impacts = impacts,
        avgForce = avgForce!!,
        duration = duration!!,
        caloriesBurned = caloriesBurned!!,
        avgHeartRate = avgHeartRate!!
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WorkoutHistoryStatisticsPoint?) = when (value) {
    // A null point is refused; wrapping the adapter with nullSafe() lets null be written as JSON
    // null instead.
    null -> throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    else -> {
      // Names are written in options order; impacts goes through the nullable adapter, the only
      // value here that can be null.
      writer.beginObject()
      writer.name("ts")
      longAdapter.toJson(writer, value.ts)
      writer.name("date")
      localDateTimeAdapter.toJson(writer, value.date)
      writer.name("score")
      intAdapter.toJson(writer, value.score)
      writer.name("impacts")
      nullableIntAdapter.toJson(writer, value.impacts)
      writer.name("avgForce")
      doubleAdapter.toJson(writer, value.avgForce)
      writer.name("duration")
      doubleAdapter.toJson(writer, value.duration)
      writer.name("caloriesBurned")
      intAdapter.toJson(writer, value.caloriesBurned)
      writer.name("avgHeartRate")
      doubleAdapter.toJson(writer, value.avgHeartRate)
      writer.endObject()
      Unit
    }
  }

  /**
   * Returns a fixed label naming the model type, shown when the adapter is printed.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WorkoutHistoryStatisticsPoint").append(')')
    }
}
