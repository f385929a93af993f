/*
 * Converts CommenterDto to and from a JSON object in which id and displayName are required strings
 * and profileImageUrl is optional. fromJson matches each key against options, skips unknown keys,
 * and records one message for each required key that was null or missing. After the object closes
 * it throws those messages together as a JsonDataException or builds the CommenterDto. toJson
 * always writes the three names in that order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CommenterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CommenterDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "displayName", "profileImageUrl")

  /**
   * This adapter serves both required keys, id and displayName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * profileImageUrl goes through this adapter and its result is stored as is, so null is accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "profileImageUrl")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): CommenterDto {
    var set: Set<String?> = emptySet()
    var id: String? = null
    var displayName: String? = null
    var profileImageUrl: String? = null
    // A field already reported as null is not reported again as missing.
    var idWasNull = false
    var displayNameWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("id", "id", reader).message
            idWasNull = true
          } else {
            id = result
          }
        }
        1 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("displayName", "displayName",
                reader).message
            displayNameWasNull = true
          } else {
            displayName = result
          }
        }
        // An absent or null profileImageUrl leaves the value null and adds nothing to set.
        2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"id":"u1"} yields one missing-property message for displayName, while
    // {"id":"u1","displayName":"D"} builds a commenter with profileImageUrl null.
    if (!idWasNull && id == null) {
      set = set + Util.missingProperty("id", "id", reader).message
    }
    if (displayName == null && !displayNameWasNull) {
      set = set + Util.missingProperty("displayName", "displayName", reader).message
    }

    return if (set.count() == 0) {
      // An empty set means id and displayName were both read non-null, so the !! operators hold.
      CommenterDto(
          id = id!!,
          displayName = displayName!!,
          profileImageUrl = profileImageUrl
      )
    } else {
      throw JsonDataException(set.joinToString("\n"))
    }
  }

  override fun toJson(writer: JsonWriter, value: CommenterDto?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value.profileImageUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("CommenterDto").append(')')
  }
}
