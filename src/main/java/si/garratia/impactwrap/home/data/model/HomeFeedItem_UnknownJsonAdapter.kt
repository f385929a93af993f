/*
 * Reads and writes HomeFeedItem.Unknown as a JSON object with a single optional title key,
 * skipping any other keys. fromJson records whether title appeared in a bit mask and picks the
 * constructor call from it. toJson always writes the title key.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HomeFeedItem_UnknownJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeFeedItem.Unknown>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HomeFeedItem.Unknown").append(')') }

  public override fun fromJson(reader: JsonReader): HomeFeedItem.Unknown {
    var title: String? = null
    var error: Set<String> = emptySet()
    // All bits start set. Reading a title clears bit 0, so 0xfffffffe afterwards means the key was
    // seen, even if its value was null.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    if (error.isNotEmpty()) {
      throw JsonDataException(error.joinToString("\n"))
    }
    // Without a "title" key the constructor's default value is used.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Here the read value is passed explicitly, so {"title": null} yields a null title rather
      // than the constructor's default.
      HomeFeedItem.Unknown(
          title = title
      )
    } else {
      HomeFeedItem.Unknown()
    }
  }

  public override fun toJson(writer: JsonWriter, value: HomeFeedItem.Unknown?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
