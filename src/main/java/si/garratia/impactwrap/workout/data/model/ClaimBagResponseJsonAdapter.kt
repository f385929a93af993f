/*
 * Reads and writes the JSON object for ClaimBagResponse, mapping the keys bagNumber, stationName
 * and userWorkoutId to its three nullable properties. fromJson matches each key by its index in
 * options, skips unknown keys together with their values, and builds the response from whatever
 * values were found. toJson writes the same three keys in that order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClaimBagResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimBagResponse>() {

  /**
   * selectName returns a key's position in this list, so the 0, 1 and 2 branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bagNumber", "stationName", "userWorkoutId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bagNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stationName")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ClaimBagResponse {
    val set: Set<String?> = emptySet()
    var bagNumber: Int? = null
    var stationName: String? = null
    var userWorkoutId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An absent key or a JSON null leaves the value null, and if a key repeats, the last value
        // wins.
        0 -> bagNumber = nullableIntAdapter.fromJson(reader)
        1 -> stationName = nullableStringAdapter.fromJson(reader)
        2 -> userWorkoutId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    return if (set.count() == 0) {
      ClaimBagResponse(
          bagNumber = bagNumber,
          stationName = stationName,
          userWorkoutId = userWorkoutId
      )
    } else {
      throw JsonDataException(set.joinToString("\n"))
    }
  }

  override fun toJson(writer: JsonWriter, value: ClaimBagResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every name is written even when its value is null; whether the key then appears with null
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("bagNumber")
    nullableIntAdapter.toJson(writer, value.bagNumber)
    writer.name("stationName")
    nullableStringAdapter.toJson(writer, value.stationName)
    writer.name("userWorkoutId")
    nullableStringAdapter.toJson(writer, value.userWorkoutId)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("ClaimBagResponse").append(')')
  }
}
