/*
 * Moshi adapter that turns a JSON object into a Media and back. fromJson reads the keys in a
 * single pass and dispatches on their index in the options table. Each value goes to a string,
 * int, nullable string or nullable double adapter obtained from the shared Moshi instance. Four
 * fields are required: contentType, width, height and url. Any explicit nulls or absent keys among
 * them are collected and thrown together as one JsonDataException before Media is constructed.
 * toJson writes all six keys in declaration order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class MediaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Media>() {
  /**
   * The when branches in fromJson match these positions, so reordering the list changes which
   * branch handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentType", "width", "height", "url", "videoUrl",
      "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentType")

  /**
   * Uses the primitive int type, and the same adapter serves both width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "width")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "videoUrl")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "duration")

  override fun toString(): String = "GeneratedJsonAdapter(Media)"

  override fun fromJson(reader: JsonReader): Media {
    var set_0: Set<String?> = emptySet()
    reader.beginObject()
    // Each local starts null and becomes non-null only when its key is read successfully, so null
    // after the loop means the key was absent or explicitly null.
    var width: Int? = null
    var height: Int? = null
    var contentType: String? = null
    var url: String? = null
    var videoUrl: String? = null
    var duration: Double? = null
    // True only after an explicit JSON null, which stops the missing-key check from adding a
    // second message for the same field.
    var contentTypeIsMissing: Boolean = false
    var widthIsMissing: Boolean = false
    var heightIsMissing: Boolean = false
    var urlIsMissing: Boolean = false
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // On an explicit null, the message is recorded and reading continues, so problems in
          // later fields are reported in the same exception.
          val result_0 = stringAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("contentType", "contentType", reader)
            set_0 = set_0 + exception.message
            contentTypeIsMissing = true
          } else {
            contentType = result_0
          }
        }
        1 -> {
          val result_0 = intAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("width", "width", reader)
            set_0 = set_0 + exception.message
            widthIsMissing = true
          } else {
            width = result_0
          }
        }
        2 -> {
          val result_0 = intAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("height", "height", reader)
            set_0 = set_0 + exception.message
            heightIsMissing = true
          } else {
            height = result_0
          }
        }
        3 -> {
          val result_0 = stringAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("url", "url", reader)
            set_0 = set_0 + exception.message
            urlIsMissing = true
          } else {
            url = result_0
          }
        }
        4 -> videoUrl = nullableStringAdapter.fromJson(reader)
        5 -> duration = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unknown name, so skipName must precede skipValue to
          // discard the pair.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"contentType":"image/png","width":10,"height":20} leaves url null with
    // urlIsMissing false, producing one missing-property message for url.
    if (!contentTypeIsMissing && contentType == null) {
      val exception = Util.missingProperty("contentType", "contentType", reader)
      set_0 = set_0 + exception.message
    }
    if (!widthIsMissing && width == null) {
      val exception = Util.missingProperty("width", "width", reader)
      set_0 = set_0 + exception.message
    }
    if (!heightIsMissing && height == null) {
      val exception = Util.missingProperty("height", "height", reader)
      set_0 = set_0 + exception.message
    }
    if (!urlIsMissing && url == null) {
      val exception = Util.missingProperty("url", "url", reader)
      set_0 = set_0 + exception.message
    }
    if (set_0.size != 0) {
      // All collected messages are joined with newlines, so one exception lists every
      // required-field problem.
      throw JsonDataException(set_0.joinToString("\n"))
    }
    // The !! operators cannot throw here, because a null in any required field would already have
    // caused the throw above.
    return Media(contentType!!, width!!, height!!, url!!, videoUrl, duration)
  }

  override fun toJson(writer: JsonWriter, value: Media?) {
    // A null Media is rejected; wrapping the adapter with nullSafe() writes a JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentType")
    stringAdapter.toJson(writer, value.contentType)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("videoUrl")
    // Null videoUrl or duration pass to the nullable adapters; whether they appear as JSON null
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.videoUrl)
    writer.name("duration")
    nullableDoubleAdapter.toJson(writer, value.duration)
    writer.endObject()
  }
}
