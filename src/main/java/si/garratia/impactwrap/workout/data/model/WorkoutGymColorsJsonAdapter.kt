/*
 * Reads and writes WorkoutGymColors as a JSON object with the optional keys color and logoUrl,
 * both handled by one nullable String adapter. Unknown keys are skipped, a missing key or a JSON
 * null leaves the value null, and a repeated key keeps its last value.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WorkoutGymColorsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutGymColors>() {
  private val options: Options = Options.of("color", "logoUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "color")

  @Suppress("CyclomaticComplexMethod")
  override fun fromJson(reader: JsonReader): WorkoutGymColors {
    val errors: Set<String?> = emptySet()
    var color: String? = null
    var logoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order in options, "color" and then "logoUrl".
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          color = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          logoUrl = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return WorkoutGymColors(
        color = color,
        logoUrl = logoUrl
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; both keys are always written, with
   * nulls kept or dropped according to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WorkoutGymColors?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("logoUrl")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WorkoutGymColors").append(')') }
}
