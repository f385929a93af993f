/*
 * Maps CommentBody to and from a JSON object with one required string key, comment. fromJson skips
 * any other keys and records a message if comment is null or absent. It then throws a
 * JsonDataException with those messages or builds the body. toJson writes just that one key.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CommentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CommentBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("comment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "comment")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): CommentBody {
    var set: Set<String?> = emptySet()
    var comment: String? = null
    // A field already reported as null is not reported again as missing.
    var commentWasNull = false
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
            set = set + Util.unexpectedNull("comment", "comment", reader).message
            commentWasNull = true
          } else {
            comment = result
          }
        }
      }
    }
    reader.endObject()
    // After the whole object is read, {} gives a missing-property message, {"comment":null} gives
    // an unexpected-null message, and {"comment":"hi","x":1} gives a body whose comment is hi.
    if (comment == null && !commentWasNull) {
      set = set + Util.missingProperty("comment", "comment", reader).message
    }

    return if (set.count() == 0) {
      // set is empty only when comment was read non-null, so the !! cannot throw.
      CommentBody(
          comment = comment!!
      )
    } else {
      throw JsonDataException(set.joinToString("\n"))
    }
  }

  /**
   * A null value throws here instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: CommentBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("CommentBody").append(')')
  }
}
