/*
 * Reads and writes HomeFeedItem.Label as a JSON object with a required title and optional
 * relatesTo and link. fromJson collects problems with title into a set and throws a single
 * JsonDataException after the object is fully consumed. The optional fields keep whatever was read
 * last, or stay null if absent. toJson writes all three names on every call.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class HomeFeedItem_LabelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeFeedItem.Label>() {
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("title", "relatesTo", "link"))

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.javaObjectType, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "relatesTo")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.javaObjectType,
      emptySet(), "link")

  override fun fromJson(reader: JsonReader): HomeFeedItem.Label? {
    var exceptions: Set<String?> = emptySet()
    reader.beginObject()
    var title: String? = null
    var title0: String? = null
    var relatesTo: String? = null
    var link: Link? = null
    // A set bit means the property has not been reported as an unexpected null
    var mask0 = 0x1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            exceptions = exceptions + Util.unexpectedNull("title",
                "title", reader).message
            mask0 = mask0 and 0x1.inv()
          } else {
            title0 = title as String
          }
        }
        // An explicit JSON null and a missing key both leave relatesTo null, so the two cases
        // cannot be told apart after parsing.
        1 -> relatesTo = nullableStringAdapter.fromJson(reader) as String?
        2 -> link = nullableLinkAdapter.fromJson(reader) as Link?
      }
    }
    reader.endObject()
    // This runs after endObject, so a title appearing anywhere in the object counts. A title
    // reported as null has cleared the bit and is not reported twice.
    if ((mask0 and 0x1) != 0 && title0 == null) {
      exceptions = exceptions + Util.missingProperty("title",
          "title", reader).message
    }
    if (exceptions.size != 0) {
      throw
          JsonDataException(exceptions.joinToString("\n"))
    }
    return HomeFeedItem.Label(
        title0 as String,
        relatesTo,
        link
    )
  }

  override fun toJson(writer: JsonWriter, value: HomeFeedItem.Label?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to " +
        "write nullable values.")
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("relatesTo")
    // Null relatesTo and link values are passed to the nullable adapters. Whether the key then
    // appears in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.relatesTo)
    writer.name("link")
    nullableLinkAdapter.toJson(writer, value.link)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"HomeFeedItem.Label"})"
  }
}
