/*
 * Reads and writes LegacyRound as a JSON object through Moshi. fromJson matches eight names
 * against a fixed option list and requires rest, duration, name and repeat. It leaves trackPoints,
 * media, loopMedia and instructions null when they are absent or null. Problems with required
 * properties are gathered and reported together in one JsonDataException after the object ends.
 * toJson writes all eight properties in option order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LegacyRoundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyRound>() {
  /**
   * The order here fixes the selectName index that each branch in fromJson relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rest", "duration",
      "name", "repeat", "trackPoints", "media", "loopMedia", "instructions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "rest")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "trackPoints")

  /**
   * A parameterized List<BackgroundMedia> type, so each element goes through the adapter Moshi
   * resolves for BackgroundMedia; the list itself may be null.
   */
  private val nullableListOfNullableEAdapter: JsonAdapter<List<BackgroundMedia>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BackgroundMedia::class.java), emptySet(), "media")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "instructions")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LegacyRound").append(')') }

  override fun fromJson(reader: JsonReader): LegacyRound {
    var propertyErrors = setOf<String?>()
    reader.beginObject()
    var rest: Int? = null
    var duration: Int? = null
    var name: String? = null
    var repeat: Int? = null
    var trackPoints: Boolean? = null
    var media: List<BackgroundMedia>? = null
    var loopMedia: Boolean? = null
    var instructions: String? = null
    // Only the four required properties get a flag. It records a value that was present but null,
    // so the missing check after the loop skips that property.
    var rest_vMiss = false
    var duration_vMiss = false
    var name_vMiss = false
    var repeat_vMiss = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their full values are skipped without error.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          rest = intAdapter.fromJson(reader)
          if (rest == null) {
            propertyErrors += Util.unexpectedNull("rest", "rest", reader).message
            rest_vMiss = true
          }
        }

        1 -> {
          duration = intAdapter.fromJson(reader)
          if (duration == null) {
            propertyErrors += Util.unexpectedNull("duration", "duration", reader).message
            duration_vMiss = true
          }
        }

        2 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            propertyErrors += Util.unexpectedNull("name", "name", reader).message
            name_vMiss = true
          }
        }

        3 -> {
          repeat = intAdapter.fromJson(reader)
          if (repeat == null) {
            propertyErrors += Util.unexpectedNull("repeat", "repeat", reader).message
            repeat_vMiss = true
          }
        }

        4 -> trackPoints = nullableBooleanAdapter.fromJson(reader)
        // The adapter always passes these locals to the constructor, so an absent media or
        // instructions key yields null rather than relying on the constructor defaults.
        5 -> media = nullableListOfNullableEAdapter.fromJson(reader)
        6 -> loopMedia = nullableBooleanAdapter.fromJson(reader)
        7 -> instructions = nullableStringAdapter.fromJson(reader)
      }
    }

    reader.endObject()
    // Example: {"name":"Warmup","repeat":1} produces missing-property messages for rest and
    // duration, which are joined by a newline into one exception.
    if (!rest_vMiss && rest == null) propertyErrors += Util.missingProperty("rest", "rest", reader).message
    if (!duration_vMiss && duration == null) propertyErrors += Util.missingProperty("duration",
        "duration", reader).message
    if (!name_vMiss && name == null) propertyErrors += Util.missingProperty("name", "name", reader).message
    if (!repeat_vMiss && repeat == null) propertyErrors += Util.missingProperty("repeat", "repeat",
        reader).message

    if (propertyErrors.isNotEmpty()) throw JsonDataException(propertyErrors.joinToString("\n"))
    // Reaching here means no required local is null, so the !! assertions hold.
    return LegacyRound(
        rest = rest!!,
        duration = duration!!,
        name = name!!,
        repeat = repeat!!,
        trackPoints = trackPoints,
        media = media,
        loopMedia = loopMedia,
        instructions = instructions
    )
  }

  override fun toJson(writer: JsonWriter, value: LegacyRound?) {
    // A null round is rejected; wrap the adapter with nullSafe() to write JSON null instead.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

    // Optional properties are written even when null; the writer's null-serialization setting
    // decides whether those entries appear in the output.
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
    nullableBooleanAdapter.toJson(writer, value.trackPoints)

    writer.name("media")
    nullableListOfNullableEAdapter.toJson(writer, value.media)

    writer.name("loopMedia")
    nullableBooleanAdapter.toJson(writer, value.loopMedia)

    writer.name("instructions")
    nullableStringAdapter.toJson(writer, value.instructions)

    writer.endObject()
  }
}
