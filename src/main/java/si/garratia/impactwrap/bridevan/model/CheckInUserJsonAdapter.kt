/*
 * Converts CheckInUser to and from JSON with Moshi, and requires an isMe key with a non-null
 * boolean value. fromJson separates a missing key from an explicit null so that the right error
 * message is reported. It throws a JsonDataException with all collected messages before it builds
 * the object.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CheckInUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckInUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isMe")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isMe")

  override fun toString(): String = "GeneratedJsonAdapter(CheckInUser)"

  override fun fromJson(reader: JsonReader): CheckInUser {
    var errors = emptySet<String?>()
    var isMe: Boolean? = null
    // This flag marks an explicit null that was already reported, so the missing-property message
    // is added only when the key never appeared at all.
    var isMeWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val result = booleanAdapter.fromJson(reader)
          if (result == null) {
            errors = errors + Util.unexpectedNull("isMe", "isMe", reader).message
            isMeWasNull = true
          } else {
            isMe = result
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
    if (isMe == null && !isMeWasNull) {
      errors = errors + Util.missingProperty("isMe", "isMe", reader).message
    }
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // isMe cannot be null here, because every path that leaves it null adds an error and throws
    // above.
    return CheckInUser(isMe!!)
  }

  override fun toJson(writer: JsonWriter, value: CheckInUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isMe")
    // The primitive boolean adapter writes true or false and never writes null.
    booleanAdapter.toJson(writer, value.isMe)
    writer.endObject()
  }
}
