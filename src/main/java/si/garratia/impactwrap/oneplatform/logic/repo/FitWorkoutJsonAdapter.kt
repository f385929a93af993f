/*
 * Converts FitWorkout to and from a JSON object with the keys workout, timeStampData and filePath.
 * fromJson accepts the keys in any order and skips unknown keys. It gathers every null or missing
 * field into one error set and only then throws, so a single JsonDataException describes all
 * problems. toJson writes the three fields in a fixed order.
 */
package si.garratia.impactwrap.oneplatform.logic.repo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class FitWorkoutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FitWorkout>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson, so this
   * order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("workout",
      "timeStampData", "filePath")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "workout")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timeStampData")

  public override fun toString(): String = "GeneratedJsonAdapter(FitWorkout)"

  public override fun fromJson(reader: JsonReader): FitWorkout {
    var workout: String? = null
    var timeStampData: Long? = null
    var filePath: String? = null
    // Messages accumulate here instead of throwing right away, so one exception can report every
    // bad field.
    var errors: Set<String?> = emptySet()

    // Set when an explicit null was read for the property
    var seenworkout = false
    var seentimeStampData = false
    var seenfilePath = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("workout", "workout", reader).message
            seenworkout = true
          } else {
            workout = value
          }
        }
        1 -> {
          val value = longAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("timeStampData", "timeStampData", reader).message
            seentimeStampData = true
          } else {
            timeStampData = value
          }
        }
        2 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("filePath", "filePath", reader).message
            seenfilePath = true
          } else {
            filePath = value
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

    // A field counts as missing only if neither a value nor an explicit null was read. For
    // example, {"workout":null} gives an unexpected-null error for workout and missing-property
    // errors for the other two fields, with no second error for workout.
    if (!seenworkout && workout == null) {
      errors = errors + Util.missingProperty("workout", "workout", reader).message
    }
    if (!seentimeStampData && timeStampData == null) {
      errors = errors + Util.missingProperty("timeStampData", "timeStampData", reader).message
    }
    if (!seenfilePath && filePath == null) {
      errors = errors + Util.missingProperty("filePath", "filePath", reader).message
    }

    if (errors.isNotEmpty()) {
	    // The messages are joined one per line.
	    throw JsonDataException(errors.joinToString("\n"))
    }
    
    // These !! assertions cannot fail, because any field still null at this point produced an
    // error above.
    return FitWorkout(
        workout = workout!!,
        timeStampData = timeStampData!!,
        filePath = filePath!!
    )
  }

  public override fun toJson(writer: JsonWriter, value: FitWorkout?) {
	    if (value == null) {
	      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
	    }

    // Keys are written in the same order each time, although fromJson does not depend on that
    // order.
    writer.beginObject()
    writer.name("workout")
    stringAdapter.toJson(writer, value.workout)
    writer.name("timeStampData")
    longAdapter.toJson(writer, value.timeStampData)
    writer.name("filePath")
    stringAdapter.toJson(writer, value.filePath)
    writer.endObject()
  }
}
