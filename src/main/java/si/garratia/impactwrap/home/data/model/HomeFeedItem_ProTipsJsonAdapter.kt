/*
 * Reads and writes HomeFeedItem.ProTips as a JSON object holding one required entries array of
 * ProTip, decoded by a list adapter obtained from Moshi. fromJson ignores other keys and reports a
 * null or absent entries through a single JsonDataException. toJson writes just that key.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class HomeFeedItem_ProTipsJsonAdapter(moshi: Moshi) :
  JsonAdapter<HomeFeedItem.ProTips>() {
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("entries"))

  private val listOfNullableEAdapter: JsonAdapter<List<ProTip>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      ProTip::class.java), emptySet(), "entries")

  override fun fromJson(reader: JsonReader):
      HomeFeedItem.ProTips? {
    var exceptions: Set<String?> = emptySet()
    reader.beginObject()
    var entries: List<ProTip>? = null
    var entries0: List<ProTip>? = null
    // A set bit means the property has not been reported as an unexpected null
    var mask0 = 0x1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The adapter result goes into entries0 first, and only a non-null list is copied to
          // entries. entries is the variable that the missing check and the return both read.
          entries0 = listOfNullableEAdapter.fromJson(reader)
          if (entries0 == null) {
            exceptions = exceptions + Util.unexpectedNull("entries",
                "entries", reader).message
            mask0 = mask0 and 0x1.inv()
          } else {
            entries = entries0 as List<ProTip>
          }
        }
      }
    }
    reader.endObject()
    if ((mask0 and 0x1) != 0 && entries == null) {
      exceptions = exceptions + Util.missingProperty("entries",
          "entries", reader).message
    }
    if (exceptions.size != 0) {
      throw
          JsonDataException(exceptions.joinToString("\n"))
    }
    // An empty JSON array passes every check and yields a ProTips with an empty list.
    return HomeFeedItem.ProTips(entries as List<ProTip>)
  }

  override fun toJson(writer: JsonWriter, value: HomeFeedItem.ProTips?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to " +
        "write nullable values.")
    writer.beginObject()
    writer.name("entries")
    listOfNullableEAdapter.toJson(writer, value.entries)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"HomeFeedItem.ProTips"})"
  }
}
