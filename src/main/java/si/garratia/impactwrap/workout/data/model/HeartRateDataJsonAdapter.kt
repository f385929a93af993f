/*
 * Reads and writes HeartRateData as a JSON object with two optional list fields, zones and
 * timelineReadings. Unlike the user adapters, it keeps no error set. An absent or null field
 * simply leaves that property null, and unknown names are skipped. toJson always writes both names
 * and hands each list, null or not, to its list adapter.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HeartRateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeartRateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zones", "timelineReadings")

  private val nullableListAdapter: JsonAdapter<List<HeartRateZone>?> =
      moshi.adapter<List<HeartRateZone>?>(Types.newParameterizedType(List::class.java,
      HeartRateZone::class.java), emptySet(), "zones")

  /**
   * The inner element type is the boxed Integer class, because a Java parameterized type cannot
   * hold the primitive int.
   */
  private val nullableListOfListNullableInt: JsonAdapter<List<List<Int>>?> =
      moshi.adapter<List<List<Int>>?>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(),
      "timelineReadings")

  override fun fromJson(reader: JsonReader): HeartRateData {
    reader.beginObject()
    var zones: List<HeartRateZone>? = null
    var timelineReadings: List<List<Int>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> zones = nullableListAdapter.fromJson(reader)
        1 -> timelineReadings = nullableListOfListNullableInt.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HeartRateData(
        zones = zones,
        timelineReadings = timelineReadings
    ) 
  }

  override fun toJson(writer: JsonWriter, value: HeartRateData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zones")
    nullableListAdapter.toJson(writer, value.zones)
    writer.name("timelineReadings")
    nullableListOfListNullableInt.toJson(writer, value.timelineReadings)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HeartRateData)"
}
