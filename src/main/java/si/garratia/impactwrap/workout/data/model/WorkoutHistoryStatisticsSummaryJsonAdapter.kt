/*
 * Reads and writes a WorkoutHistoryStatisticsSummary as a JSON object with Moshi. fromJson walks
 * the object once, matching each key against options and decoding its value with one of four
 * adapters fetched from the Moshi instance at construction. It then checks that the five non-null
 * properties were seen. Every problem is gathered into one set of messages and raised as a single
 * JsonDataException only after endObject, so the reader is already past the whole object when the
 * read fails. toJson writes all nine keys in a fixed order using the same adapters.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WorkoutHistoryStatisticsSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutHistoryStatisticsSummary>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson are
   * keyed to it: impactScore is 0 and averageCaloriesBurned is 8. Adding or reordering names means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("impactScore", "impacts",
      "workouts", "totalDuration", "averageForce", "averageDuration", "caloriesBurned",
      "averageHeartRate", "averageCaloriesBurned")

  /**
   * Shared by impactScore and workouts; the trailing name only labels the lookup and does not tie
   * the adapter to one property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "impactScore")

  /**
   * Serves impacts and caloriesBurned, which may stay null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "impacts")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "totalDuration")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "averageHeartRate")

  /**
   * A repeated key overwrites its local, so the last decoded value wins, except that a null for a
   * required key leaves the earlier value and queues an error. The _set flags mark a required key
   * that was present but null, so the missing-property check below does not report it a second
   * time.
   */
  public override fun fromJson(reader: JsonReader): WorkoutHistoryStatisticsSummary {
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var impactScore: Int? = null
    var impacts: Int? = null
    var workouts: Int? = null
    var totalDuration: Double? = null
    var averageForce: Double? = null
    var averageDuration: Double? = null
    var caloriesBurned: Int? = null
    var averageHeartRate: Double? = null
    var averageCaloriesBurned: Double? = null
    var impactScore_set = false
    var workouts_set = false
    var totalDuration_set = false
    var averageForce_set = false
    var averageDuration_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _tmp = intAdapter.fromJson(reader)
          // A null for a required Int is not rejected at once: its message is queued and reading
          // continues, so all problems in the object are reported together.
          if (_tmp == null) {
            errors += Util.unexpectedNull("impactScore", "impactScore", reader).message
            impactScore_set = true
          } else {
            impactScore = _tmp
          }
        }
        // Optional fields take whatever the nullable adapter returns, including null, and never
        // add an error.
        1 -> impacts = nullableIntAdapter.fromJson(reader)
        2 -> {
          val _tmp = intAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("workouts", "workouts", reader).message
            workouts_set = true
          } else {
            workouts = _tmp
          }
        }
        3 -> {
          val _tmp = doubleAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("totalDuration", "totalDuration", reader).message
            totalDuration_set = true
          } else {
            totalDuration = _tmp
          }
        }
        4 -> {
          val _tmp = doubleAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("averageForce", "averageForce", reader).message
            averageForce_set = true
          } else {
            averageForce = _tmp
          }
        }
        5 -> {
          val _tmp = doubleAdapter.fromJson(reader)
          if (_tmp == null) {
            errors += Util.unexpectedNull("averageDuration", "averageDuration", reader).message
            averageDuration_set = true
          } else {
            averageDuration = _tmp
          }
        }
        6 -> caloriesBurned = nullableIntAdapter.fromJson(reader)
        7 -> averageHeartRate = nullableDoubleAdapter.fromJson(reader)
        8 -> averageCaloriesBurned = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"impactScore":5,"workouts":null} ends with four messages, one unexpected null for
    // workouts and one missing property each for totalDuration, averageForce and averageDuration.
    if (impactScore == null && !impactScore_set) {
      errors += Util.missingProperty("impactScore", "impactScore", reader).message
    }
    if (workouts == null && !workouts_set) {
      errors += Util.missingProperty("workouts", "workouts", reader).message
    }
    if (totalDuration == null && !totalDuration_set) {
      errors += Util.missingProperty("totalDuration", "totalDuration", reader).message
    }
    if (averageForce == null && !averageForce_set) {
      errors += Util.missingProperty("averageForce", "averageForce", reader).message
    }
    if (averageDuration == null && !averageDuration_set) {
      errors += Util.missingProperty("averageDuration", "averageDuration", reader).message
    }
    // Messages are joined with newlines, and keeping them in a set drops exact duplicates.
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }

    // The !! operators cannot fail here, because an empty error set means every required local
    // received a non-null value.
    return WorkoutHistoryStatisticsSummary(
        impactScore = impactScore!!,
        impacts = impacts,
        workouts = workouts!!,
        totalDuration = totalDuration!!,
        averageForce = averageForce!!,
        averageDuration = averageDuration!!,
        caloriesBurned = caloriesBurned,
        averageHeartRate = averageHeartRate,
        averageCaloriesBurned = averageCaloriesBurned
    )
  }

  /**
   * Every key is named in options order, and optional properties pass their nulls to the nullable
   * adapters. A null summary itself is refused.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkoutHistoryStatisticsSummary?): Unit {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("impactScore")
    intAdapter.toJson(writer, value_.impactScore)
    writer.name("impacts")
    nullableIntAdapter.toJson(writer, value_.impacts)
    writer.name("workouts")
    intAdapter.toJson(writer, value_.workouts)
    writer.name("totalDuration")
    doubleAdapter.toJson(writer, value_.totalDuration)
    writer.name("averageForce")
    doubleAdapter.toJson(writer, value_.averageForce)
    writer.name("averageDuration")
    doubleAdapter.toJson(writer, value_.averageDuration)
    writer.name("caloriesBurned")
    nullableIntAdapter.toJson(writer, value_.caloriesBurned)
    writer.name("averageHeartRate")
    nullableDoubleAdapter.toJson(writer, value_.averageHeartRate)
    writer.name("averageCaloriesBurned")
    nullableDoubleAdapter.toJson(writer, value_.averageCaloriesBurned)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted type; 51 only sets the builder's starting capacity.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WorkoutHistoryStatisticsSummary").append(')') }
}
