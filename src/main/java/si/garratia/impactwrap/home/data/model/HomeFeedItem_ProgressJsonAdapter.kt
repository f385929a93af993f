/*
 * Converts HomeFeedItem.Progress to and from a JSON object with one required entries array of
 * ProgressEntry elements. fromJson reads the object once, skipping unknown keys. A null or missing
 * entries becomes a JsonDataException raised after endObject. toJson writes the entries key and
 * its list through the same list adapter.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class HomeFeedItem_ProgressJsonAdapter(moshi: Moshi) :
  JsonAdapter<HomeFeedItem.Progress>() {
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("entries"))

  private val listOfNullableEAdapter: JsonAdapter<List<ProgressEntry>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ProgressEntry::class.java), emptySet(),
      "entries")

  override fun fromJson(reader: JsonReader): HomeFeedItem.Progress? {
    var exceptions: Set<String?> = emptySet()
    reader.beginObject()
    var entries: List<ProgressEntry>? = null
    var entries0: List<ProgressEntry>? = null
    // A set bit means the property has not been reported as an unexpected null
    var mask0 = 0b1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          entries0 = listOfNullableEAdapter.fromJson(reader)
          if (entries0 == null) {
            exceptions = exceptions + Util.unexpectedNull("entries",
                "entries", reader).message
            mask0 = mask0 and 0b1.inv()
          } else {
            // If entries appears twice, a later null still leaves the earlier list here, but the
            // recorded unexpected-null message makes fromJson throw anyway.
            entries = entries0 as List<ProgressEntry>
          }
        }
      }
    }
    reader.endObject()
    if ((mask0 and 0b1) != 0 && entries == null) {
      exceptions = exceptions + Util.missingProperty("entries",
          "entries", reader).message
    }
    if (exceptions.size != 0) {
      throw
          JsonDataException(exceptions.joinToString("\n"))
    }
    // Reaching this line means entries was set from a non-null adapter result, so the cast holds.
    return HomeFeedItem.Progress(entries as List<ProgressEntry>)
  }

  override fun toJson(writer: JsonWriter, value: HomeFeedItem.Progress?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to " +
        "write nullable values.")
    writer.beginObject()
    writer.name("entries")
    listOfNullableEAdapter.toJson(writer, value.entries)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"HomeFeedItem.Progress"})"
  }
}
