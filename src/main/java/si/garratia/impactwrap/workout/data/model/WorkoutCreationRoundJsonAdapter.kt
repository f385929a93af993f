/*
 * Reads and writes WorkoutCreationRound as a JSON object with the keys rest, duration, name,
 * repeat and trackPoints, using Int, String and Boolean adapters taken once from the Moshi
 * instance. fromJson walks the object key by key and collects every null or missing required value
 * into one set of messages before failing, so a single exception reports all problems. trackPoints
 * is optional: a bit mask records whether it was read, and that decides which constructor call is
 * made. toJson writes all five keys back in the same fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class WorkoutCreationRoundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutCreationRound>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson depend on this
   * exact order; adding a key means adding a branch with its new index.
   */
  private val options: Options = Options.of("rest", "duration", "name", "repeat", "trackPoints")

  /**
   * One Int adapter serves rest, duration and repeat.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "rest")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "trackPoints")

  @Suppress("CyclomaticComplexMethod")
  override fun fromJson(reader: JsonReader): WorkoutCreationRound {
    // A set keeps each distinct message once, and Kotlin's set plus keeps insertion order, so
    // messages appear in the order they were found.
    var errors: Set<String?> = emptySet()
    var rest: Int? = null
    var duration: Int? = null
    var name: String? = null
    var repeat: Int? = null
    var trackPoints = false
    // Bit 4 stays set while trackPoints has not been read, so its default is used
    var mask0 = -1
    // Set once a null value was reported, so the property is not reported missing as well
    var restWasNull = false
    var durationWasNull = false
    var nameWasNull = false
    var repeatWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their values, and a key seen twice keeps its last
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          rest = intAdapter.fromJson(reader) ?: run {
            errors = errors + Util.unexpectedNull("rest", "rest", reader).message
            restWasNull = true
            null
          }
        }
        1 -> {
          duration = intAdapter.fromJson(reader) ?: run {
            errors = errors + Util.unexpectedNull("duration", "duration", reader).message
            durationWasNull = true
            null
          }
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: run {
            errors = errors + Util.unexpectedNull("name", "name", reader).message
            nameWasNull = true
            null
          }
        }
        3 -> {
          repeat = intAdapter.fromJson(reader) ?: run {
            errors = errors + Util.unexpectedNull("repeat", "repeat", reader).message
            repeatWasNull = true
            null
          }
        }
        4 -> {
          trackPoints = booleanAdapter.fromJson(reader) ?: run {
            errors = errors + Util.unexpectedNull("trackPoints", "trackPoints", reader).message
            false
          }
          // Clears bit 4 (value 16), turning -1 into -17, even when the value was null and an
          // error was recorded.
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Checked after endObject so every key has been seen; for example
    // {"rest":30,"name":"A","repeat":2} adds only the message that duration is missing.
    if (!restWasNull && rest == null) {
      errors = errors + Util.missingProperty("rest", "rest", reader).message
    }
    if (duration == null && !durationWasNull) {
      errors = errors + Util.missingProperty("duration", "duration", reader).message
    }
    if (!nameWasNull && name == null) {
      errors = errors + Util.missingProperty("name", "name", reader).message
    }
    if (!repeatWasNull && repeat == null) {
      errors = errors + Util.missingProperty("repeat", "repeat", reader).message
    }
    // All messages are joined by newlines into one exception, so the non-null asserts below only
    // run when all four required values were read.
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // With "trackPoints":true the mask is -17 and the value is passed on; without the key it stays
    // -1 and the constructor's own default for trackPoints applies.
    if (mask0 == 0xffffffef.toInt()) {
      return WorkoutCreationRound(
          rest = rest!!,
          duration = duration!!,
          name = name!!,
          repeat = repeat!!,
          trackPoints = trackPoints
      )
    } else {
      return WorkoutCreationRound(
          rest = rest!!,
          duration = duration!!,
          name = name!!,
          repeat = repeat!!
      )
    }
  }

  /**
   * A null round is rejected rather than written as JSON null; trackPoints is always written, so
   * output read back takes the first constructor branch.
   */
  override fun toJson(writer: JsonWriter, value: WorkoutCreationRound?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rest")
    intAdapter.toJson(writer, value.rest)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("repeat")
    intAdapter.toJson(writer, value.repeat)
    writer.name("trackPoints")
    booleanAdapter.toJson(writer, value.trackPoints)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WorkoutCreationRound").append(')') }
}
