/*
 * Converts Objective objects to and from JSON objects with Moshi, with both fields required.
 * fromJson routes "type" and "value" through one shared String adapter and skips other keys. It
 * collects null-value and missing-key errors, then throws them together as one JsonDataException
 * before building the object. toJson rejects a null Objective and otherwise writes both fields in
 * order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ObjectiveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Objective>() {
  /**
   * selectName returns 0 for "type", 1 for "value" and -1 for any other key, matching the branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Objective").append(')') }

  override fun fromJson(reader: JsonReader): Objective {
    // Because errors gather in a Set, an object missing both keys reports two distinct messages in
    // one exception.
    var _errors: Set<String?> = emptySet()
    reader.beginObject()
    var type: String? = null
    var value: String? = null
    // These flags record a key that was present with a null value, so the missing-key check
    // doesn't report the same field again.
    var typeSet: Boolean = false
    var valueSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _value = stringAdapter.fromJson(reader)
          if (_value == null) {
            _errors += Util.unexpectedNull("type", "type", reader).message
            typeSet = true
          } else {
            type = _value
          }
        }
        1 -> {
          val _value = stringAdapter.fromJson(reader)
          if (_value == null) {
            // Messages name the property as value_ and the JSON key as value.
            _errors += Util.unexpectedNull("value_", "value", reader).message
            valueSet = true
          } else {
            value = _value
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (type == null && !typeSet) {
      _errors += Util.missingProperty("type", "type", reader).message
    }
    if (value == null && !valueSet) {
      _errors += Util.missingProperty("value_", "value", reader).message
    }
    // After this point, type and value are both non-null, so the !! operators below can't throw.
    if (_errors.size != 0) {
        throw JsonDataException(_errors.joinToString("\n"))
    }
    val _result = Objective(
        type = type!!,
        value = value!!
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: Objective?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
