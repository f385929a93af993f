/*
 * Converts between a JSON object and HomeFeedItem.FreeWorkout with Moshi, where title, subtitle
 * and media are all required. fromJson reads the object once and routes each key through options
 * to a delegate adapter. It records every problem as a message instead of failing at the first
 * one. Only after endObject does it check for absent properties, then throws one JsonDataException
 * joining all messages. toJson writes the three properties in a fixed order through the same
 * delegate adapters.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.Media

class HomeFeedItem_FreeWorkoutJsonAdapter(moshi: Moshi) :
  JsonAdapter<HomeFeedItem.FreeWorkout>() {
  /**
   * The index order here fixes the selectName results 0, 1 and 2 handled in fromJson, so
   * reordering the names means renumbering the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("title", "subtitle", "media"))

  /**
   * Shared by title and subtitle for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.javaObjectType, emptySet(), "title")

  private val listOfNullableEAdapter: JsonAdapter<List<Media>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      Media::class.java), emptySet(), "media")

  override fun fromJson(reader: JsonReader):
      HomeFeedItem.FreeWorkout? {
    var exceptions: Set<String?> = emptySet()
    reader.beginObject()
    var title: String? = null
    var title0: String? = null
    var subtitle: String? = null
    var subtitle0: String? = null
    var media: List<Media>? = null
    var media0: List<Media>? = null
    // A set bit means the property has not been reported as an unexpected null
    var mask0 = 0b111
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
            mask0 = mask0 and 0b1.inv()
          } else {
            // A repeated key overwrites the earlier value. If title is null first and a string
            // later, title0 is set, but the unexpected-null message already recorded still makes
            // parsing throw.
            title0 = title as String
          }
        }
        1 -> {
          subtitle = stringAdapter.fromJson(reader)
          if (subtitle == null) {
            exceptions = exceptions + Util.unexpectedNull("subtitle",
                "subtitle", reader).message
            mask0 = mask0 and 0b10.inv()
          } else {
            subtitle0 = subtitle as String
          }
        }
        2 -> {
          media0 = listOfNullableEAdapter.fromJson(reader) as List<Media>?
          if (media0 == null) {
            exceptions = exceptions + Util.unexpectedNull("media",
                "media", reader).message
            mask0 = mask0 and 0b100.inv()
          } else {
            media = media0 as List<Media>
          }
        }
        else -> {
        }
      }
    }
    reader.endObject()
    if ((mask0 and 0b1) != 0 && title0 == null) {
      exceptions = exceptions + Util.missingProperty("title",
          "title", reader).message
    }
    if ((mask0 and 0b10) != 0 && subtitle0 == null) {
      exceptions = exceptions + Util.missingProperty("subtitle",
          "subtitle", reader).message
    }
    if ((mask0 and 0b100) != 0 && media == null) {
      exceptions = exceptions + Util.missingProperty("media",
          "media", reader).message
    }
    // exceptions is a set, so identical messages collapse into one. All messages are joined with
    // newlines into a single exception.
    if (exceptions.size != 0) {
      throw
          JsonDataException(exceptions.joinToString("\n"))
    }
    // These casts hold here: any required value still null has already added a message, and any
    // message throws above.
    return HomeFeedItem.FreeWorkout(title0 as String, subtitle0 as String, media as List<Media>)
  }

  override fun toJson(writer: JsonWriter, value: HomeFeedItem.FreeWorkout?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to " +
        "write nullable values.")
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("media")
    listOfNullableEAdapter.toJson(writer, value.media)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"HomeFeedItem.FreeWorkout"})"
  }
}
