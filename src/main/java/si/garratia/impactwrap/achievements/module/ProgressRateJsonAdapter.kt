/*
 * Converts ProgressRate to and from a JSON object with a float fraction and a string text, both
 * required. fromJson accepts keys in any order and skips unknown ones. It collects a message for
 * every null or absent field before throwing one JsonDataException, so the !! in the constructor
 * call runs only when both values were read.
 */
package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ProgressRateJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressRate>() {
  /**
   * In the when below, index 0 is fraction and 1 is text; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fraction", "text")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "fraction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun fromJson(reader: JsonReader): ProgressRate {
    var errors: Set<String?> = emptySet()
    var fraction: Float? = null
    var text: String? = null
    var fractionSet = false
    var textSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            fraction = floatAdapter.fromJson(reader)
            // Marks the field so the absence check after the loop does not report it a second
            // time.
            if (fraction == null) {
                errors = errors + Util.unexpectedNull("fraction", "fraction", reader).message
                fractionSet = true
            }
        }
        1 -> {
            text = stringAdapter.fromJson(reader)
            if (text == null) {
                errors = errors + Util.unexpectedNull("text", "text", reader).message
                textSet = true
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
    // Example: input {"text":"3/5"} leaves fraction null with its flag false, so only a
    // missing-property error for fraction is added and thrown.
    if (!fractionSet && fraction == null) {
      errors = errors + Util.missingProperty("fraction", "fraction", reader).message
    }
    if (!textSet && text == null) {
      errors = errors + Util.missingProperty("text", "text", reader).message
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return ProgressRate(
      fraction = fraction!!,
      text = text!!
    )
  }

  /**
   * Needs a non-null value; callers who want null output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: ProgressRate?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fraction")
    floatAdapter.toJson(writer, value.fraction)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ProgressRate").append(')')
    }
}
