/*
 * Converts Coach objects to and from JSON objects with the required keys id, name and media.
 * fromJson accepts keys in any order and stores each value as it arrives. It does not stop at the
 * first problem: it collects a message in set for each required key that was null or absent. After
 * the object ends it throws one JsonDataException listing all of them, or else builds the Coach.
 * toJson writes the three keys in the order of options.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class CoachJsonAdapter(moshi: Moshi) : JsonAdapter<Coach>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "media")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Reads and writes media as a JSON array, and the adapter Moshi supplies for Media handles each
   * element.
   */
  private val listOfNullableEAdapter: JsonAdapter<List<Media>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): Coach {
    // Problem messages are gathered over the whole object, and a set keeps one copy of any
    // repeated message.
    var set: Set<String?> = emptySet()
    var id: String? = null
    var name: String? = null
    var media: List<Media>? = null
    // A field already reported as null is not reported again as missing.
    var idWasNull = false
    var nameWasNull = false
    var mediaWasNull = false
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
          // A repeated key overwrites an earlier value, but once a null is seen its message stays
          // in set, so {"id":null,"id":"a"} still fails.
          if (result == null) {
            set = set + Util.unexpectedNull("id", "id", reader).message
            idWasNull = true
          } else {
            id = result
          }
        }
        1 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("name", "name", reader).message
            nameWasNull = true
          } else {
            name = result
          }
        }
        2 -> {
          val result = listOfNullableEAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("media", "media", reader).message
            mediaWasNull = true
          } else {
            media = result
          }
        }
      }
    }
    reader.endObject()
    // Worked case: {"id":null,"name":"A"} yields two messages, an unexpected null for id and a
    // missing media, joined by a newline in the thrown exception.
    if (!idWasNull && id == null) {
      set = set + Util.missingProperty("id", "id", reader).message
    }
    if (!nameWasNull && name == null) {
      set = set + Util.missingProperty("name", "name", reader).message
    }
    if (media == null && !mediaWasNull) {
      set = set + Util.missingProperty("media", "media", reader).message
    }

    return if (set.count() == 0) {
      // Reaching this branch means set is empty, which requires id, name and media all to have
      // been read non-null, so each !! holds.
      Coach(
          id = id!!,
          name = name!!,
          media = media!!
      )
    } else {
      throw JsonDataException(set.joinToString("\n"))
    }
  }

  override fun toJson(writer: JsonWriter, value: Coach?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("media")
    listOfNullableEAdapter.toJson(writer, value.media)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("Coach").append(')')
  }
}
