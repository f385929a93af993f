/*
 * Reads and writes BagPersonalBest with Moshi, using a fixed table of three names. Every property
 * is nullable and has no default, so a missing name just leaves null, and no presence mask is
 * kept. Unknown names are skipped with both their values. toJson writes the three names in the
 * same order as the table.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BagPersonalBestJsonAdapter(moshi: Moshi) : JsonAdapter<BagPersonalBest>() {
  /**
   * selectName returns the indexes 0 to 2 for these names, which the when in fromJson relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalStrikes",
      "highScore", "averageForce")

  /**
   * Serves both totalStrikes and highScore.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "totalStrikes")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "averageForce")

  override fun fromJson(reader: JsonReader): BagPersonalBest {
    val errors: Set<String> = emptySet()
    var totalStrikes: Int? = null
    var highScore: Int? = null
    var averageForce: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // If a name appears twice, the later value overwrites the earlier one.
        0 -> totalStrikes = nullableIntAdapter.fromJson(reader)
        1 -> highScore = nullableIntAdapter.fromJson(reader)
        2 -> averageForce = nullableFloatAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return BagPersonalBest(
        totalStrikes = totalStrikes,
        highScore = highScore,
        averageForce = averageForce
    )
  }

  /**
   * A null value is rejected with an exception instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: BagPersonalBest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalStrikes")
    nullableIntAdapter.toJson(writer, value.totalStrikes)
    writer.name("highScore")
    nullableIntAdapter.toJson(writer, value.highScore)
    writer.name("averageForce")
    nullableFloatAdapter.toJson(writer, value.averageForce)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BagPersonalBest").append(')') }
}
