/*
 * Converts between HrmZoneData and a JSON object with "min", "max" and "hexColor". fromJson walks
 * the keys once and skips any other key. It stores each value, and for each key it keeps a flag
 * that is set only when the value is a JSON null. After endObject it adds a missing-property
 * message for every required key that never appeared. All messages are thrown together, joined by
 * newlines, before any object is built. toJson writes the three properties in a fixed order.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "UnnecessaryOptInAnnotation",
)
public class HrmZoneDataJsonAdapter(moshi: Moshi) : JsonAdapter<HrmZoneData>() {
  /**
   * selectName returns each name's position in this list, 0 to 2, which must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("min", "max", "hexColor")

  /**
   * One Int adapter serves both min and max, even though the name passed here is "min".
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "min")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hexColor")

  public override fun fromJson(reader: JsonReader): HrmZoneData {
    // Problems are collected and reported together after the whole object is read.
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var min: Int? = null
    var min_set = false
    var max: Int? = null
    var max_set = false
    var hexColor: String? = null
    var hexColor_set = false
    while (reader.hasNext()) {
      // For a name that is not in options, selectName returns -1 without consuming it, so skipName
      // and then skipValue drop the whole pair.
      when (reader.selectName(options)) {
        0 -> { min = intAdapter.fromJson(reader) ?: run {
          min_set = true
          errors = errors + Util.unexpectedNull("min", "min", reader).message
          min } }
        1 -> { max = intAdapter.fromJson(reader) ?: run {
          max_set = true
          errors = errors + Util.unexpectedNull("max", "max", reader).message
          max } }
        2 -> { hexColor = stringAdapter.fromJson(reader) ?: run {
          hexColor_set = true
          errors = errors + Util.unexpectedNull("hexColor", "hexColor", reader).message
          hexColor } }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // A key that was present as null already has its unexpected-null message, so the flag prevents
    // a second, missing-property message.
    min ?: run {
      if(min_set.not()) {
        errors = errors + Util.missingProperty("min", "min", reader).message
      }
    }
    max ?: run {
      if(max_set.not()) {
        errors = errors + Util.missingProperty("max", "max", reader).message
      }
    }
    hexColor ?: run {
      if(hexColor_set.not()) {
        errors = errors + Util.missingProperty("hexColor", "hexColor", reader).message
      }
    }
    // Example: {"min":1,"hexColor":null} produces two lines in one exception, first the null
    // hexColor, then the missing max.
    if(errors.isNotEmpty()) throw JsonDataException(errors.joinToString("\n"))
    // Each !! holds, because an empty error set means every required value was read as non-null.
    return HrmZoneData(
    min = min!!,
    max = max!!,
    hexColor = hexColor!!
    )
  }


  public override fun toJson(writer: JsonWriter, value: HrmZoneData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min")
    intAdapter.toJson(writer, value.min)
    writer.name("max")
    intAdapter.toJson(writer, value.max)
    writer.name("hexColor")
    stringAdapter.toJson(writer, value.hexColor)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(HrmZoneData)"
}
