/*
 * Turns a JSON object into a HomeFeedItem.RichLabel and back, using Moshi's reader and writer.
 * fromJson walks the object's keys once and hands each known value to an adapter built from the
 * Moshi instance. It skips unknown keys and gathers every problem into one set before deciding
 * whether to build the object. title must be present and non-null, while subtitle and link may be
 * absent or null. toJson writes all three keys in a fixed order.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class HomeFeedItem_RichLabelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeFeedItem.RichLabel>() {
  /**
   * selectName returns the position of a key in this list, so the numbered when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "link")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HomeFeedItem.RichLabel").append(')') }

  public override fun fromJson(reader: JsonReader): HomeFeedItem.RichLabel {
    var title: String? = null
    var subtitle: String? = null
    var link: Link? = null
    var error: Set<String?> = emptySet()
    var title_isPresent: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            // A null title is recorded but still counts as present, so the later missing-property
            // check does not add a second message for the same field.
            error = error + Util.unexpectedNull("title", "title", reader).message
            title_isPresent = true
          } else {
            title = value
            title_isPresent = true
          }
        }
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> link = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (!title_isPresent) {
      error += Util.missingProperty("title", "title", reader).message
    }

    // Errors are a set joined by newlines, so one exception reports every problem at once. The
    // title!! below cannot fail once this check passes.
    if (error.isNotEmpty()) {
      throw JsonDataException(error.joinToString("\n"))
    }
    return HomeFeedItem.RichLabel(
        title = title!!,
        subtitle = subtitle,
        link = link
    )
  }

  public override fun toJson(writer: JsonWriter, value: HomeFeedItem.RichLabel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("link")
    nullableLinkAdapter.toJson(writer, value.link)
    writer.endObject()
  }
}
