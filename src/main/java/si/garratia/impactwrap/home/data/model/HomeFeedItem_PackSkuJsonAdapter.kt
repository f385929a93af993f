/*
 * Maps HomeFeedItem.PackSku to and from a JSON object whose platform and sku are both required
 * strings, with one string adapter shared by the two. fromJson skips unknown keys and records an
 * unexpected-null or missing-property message for each bad field. It throws these together as one
 * JsonDataException after the object ends. toJson writes platform, then sku.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class HomeFeedItem_PackSkuJsonAdapter(moshi: Moshi) : JsonAdapter<HomeFeedItem.PackSku>() {
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("platform", "sku"))

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.javaObjectType, emptySet(), "platform")

  override fun fromJson(reader: JsonReader): HomeFeedItem.PackSku? {
    var exceptions: Set<String?> = emptySet()
    reader.beginObject()
    var platform: String? = null
    var platform0: String? = null
    var sku: String? = null
    var sku0: String? = null
    // A set bit means the property has not been reported as an unexpected null
    var mask0 = 0b11
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            exceptions = exceptions + Util.unexpectedNull("platform",
                "platform", reader).message
            mask0 = mask0 and 0b1.inv()
          } else {
            platform0 = platform as String
          }
        }
        1 -> {
          sku = stringAdapter.fromJson(reader)
          if (sku == null) {
            exceptions = exceptions + Util.unexpectedNull("sku",
                "sku", reader).message
            mask0 = mask0 and 0b10.inv()
          } else {
            sku0 = sku as String
          }
        }
      }
    }
    reader.endObject()
    if ((mask0 and 0b1) != 0 && platform0 == null) {
      exceptions = exceptions + Util.missingProperty("platform",
          "platform", reader).message
    }
    if ((mask0 and 0b10) != 0 && sku0 == null) {
      exceptions = exceptions + Util.missingProperty("sku",
          "sku", reader).message
    }
    // Throwing only after both checks, and after endObject, lets one failure report every bad
    // field. By then the reader has already consumed the whole object.
    if (exceptions.size != 0) {
      throw
          JsonDataException(exceptions.joinToString("\n"))
    }
    return HomeFeedItem.PackSku(
        platform0 as String,
        sku0 as String
    )
  }

  override fun toJson(writer: JsonWriter, value: HomeFeedItem.PackSku?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to " +
        "write nullable values.")
    writer.beginObject()
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("sku")
    stringAdapter.toJson(writer, value.sku)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"HomeFeedItem.PackSku"})"
  }
}
