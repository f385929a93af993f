/*
 * Reads and writes WorkoutUser as a JSON object with userId, sensorId and ratio through Moshi.
 * fromJson matches names by their index in options and collects every null or missing id into one
 * error list. It throws that list as a JsonDataException after the object ends. ratio is optional:
 * a bit mask records whether it appeared, and if not, the constructor's default is used. toJson
 * writes all three fields and rejects a null value.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WorkoutUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutUser>() {
  /**
   * The positions here are the numbers selectName returns, which the branches below match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "sensorId", "ratio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "ratio")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "WorkoutUser" + ")"

  public override fun fromJson(reader: JsonReader): WorkoutUser {
    var errors: Set<String?> = emptySet()
    var userId: String? = null
    var sensorId: String? = null
    // These flags mark an explicit null that has already been reported, so the later
    // missing-property check does not add a second error for it.
    var userIdWasNull = false
    var ratio: Double = 0.0
    // Bit 2 is cleared once "ratio" has been read; otherwise its default value is used.
    var mask0 = -1
    var sensorIdWasNull = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val userId_ = stringAdapter.fromJson(reader)
          if (userId_ == null) {
            errors = errors + Util.unexpectedNull("userId", "userId", reader).message
            userIdWasNull = true
          } else {
            userId = userId_
          }
        }
        1 -> {
          val sensorId_ = stringAdapter.fromJson(reader)
          if (sensorId_ == null) {
            errors = errors + Util.unexpectedNull("sensorId", "sensorId", reader).message
            sensorIdWasNull = true
          } else {
            sensorId = sensorId_
          }
        }
        2 -> {
          val ratio_ = doubleAdapter.fromJson(reader)
          if (ratio_ == null) {
            errors = errors + Util.unexpectedNull("ratio", "ratio", reader).message
          } else {
            ratio = ratio_
          }
          // Starting from -1, clearing bit 2 gives -5.
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the value of the unknown name, so reading resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (!userIdWasNull && userId == null) {
      errors = errors + Util.missingProperty("userId", "userId", reader).message
    }
    if (!sensorIdWasNull && sensorId == null) {
      errors = errors + Util.missingProperty("sensorId", "sensorId", reader).message
    }
    // All collected messages are thrown together, one per line.
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // -5 means ratio was present, so its value is passed; otherwise WorkoutUser's own default for
    // ratio applies. The ids are non-null here because a null or absent id has already thrown.
    return if (mask0 == -5) {
      WorkoutUser(
          userId = userId!!,
          sensorId = sensorId!!,
          ratio = ratio
      )
    } else {
      WorkoutUser(
          userId = userId!!,
          sensorId = sensorId!!
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: WorkoutUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("sensorId")
    stringAdapter.toJson(writer, value.sensorId)
    writer.name("ratio")
    // ratio is always written, even when it was absent on read.
    doubleAdapter.toJson(writer, value.ratio)
    writer.endObject()
  }
}
