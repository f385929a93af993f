/*
 * Reads and writes GymUser as a JSON object holding one string field, id. fromJson skips any other
 * names, then throws a JsonDataException if id was null or absent. toJson writes the id and
 * rejects a null GymUser.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class GymUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GymUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): GymUser {
    var errors = setOf<String?>()
    reader.beginObject()
    var id: String? = null
    var id_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val valueComputed = stringAdapter.fromJson(reader)
          if (valueComputed == null) {
            errors = (errors + Util.unexpectedNull("id", "id", reader).message)
            // Setting the flag here keeps the later missing check from adding a second message for
            // an explicit null.
            id_set = true
          } else {
            id = valueComputed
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
    // Example: {} has no id key, so id stays null with the flag unset, and the missing-property
    // message is added.
    if (id == null && !id_set) {
      errors = (errors + Util.missingProperty("id", "id", reader).message)
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // id is non-null here, since every null path added an error and threw.
    return GymUser(id = id!!) 
  }

  override fun toJson(writer: JsonWriter, value: GymUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GymUser)"
}
