/*
 * Converts BrideVanUser to and from a JSON object with the string fields id and displayName.
 * fromJson reads the fields in any order and skips unknown names. It collects every null or
 * missing field into one error set before throwing, so a single bad document reports all its
 * problems at once. toJson writes both fields in a fixed order and rejects a null value.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class BrideVanUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BrideVanUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): BrideVanUser {
    var errors = setOf<String?>()
    reader.beginObject()
    var id: String? = null
    var displayName: String? = null
    // The _set flags mark a field that was present but null, so the missing-property check below
    // does not report it a second time.
    var id_set = false
    var displayName_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val valueComputed = stringAdapter.fromJson(reader)
          if (valueComputed == null) {
            errors = (errors + Util.unexpectedNull("id", "id", reader).message)
            id_set = true
          } else {
            id = valueComputed
          }
          
        }
        1 -> {
          val valueComputed = stringAdapter.fromJson(reader)
          if (valueComputed == null) {
            errors = (errors + Util.unexpectedNull("displayName", "displayName",
                reader).message)
            displayName_set = true
          } else {
            displayName = valueComputed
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
    // Example: {"id":null} adds an unexpected-null message for id and a missing-property message
    // for displayName, and the two are joined by a newline in the exception.
    if (id == null && !id_set) {
      errors = (errors + Util.missingProperty("id", "id", reader).message)
    }
    if (displayName == null && !displayName_set) {
      errors = (errors + Util.missingProperty("displayName", "displayName", reader).message)
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The !! assertions cannot fail here, because any field still null has already added an error
    // and caused the throw above.
    return BrideVanUser(
        id = id!!,
        displayName = displayName!!
    ) 
  }

  override fun toJson(writer: JsonWriter, value: BrideVanUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BrideVanUser)"
}
