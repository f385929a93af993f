/*
 * Reads and writes SessionTrainerData as a JSON object with optional "image" and "name" strings,
 * both handled by one shared string adapter. fromJson accepts any key order, skips unknown keys
 * and leaves an absent key as null, so an empty object {} yields a value with both fields null.
 * toJson always writes both keys, image first.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * This file is auto-generated.
 *
 */
public class SessionTrainerDataJsonAdapter(moshi: Moshi) : JsonAdapter<SessionTrainerData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "image")

  public override fun toString(): String = "GeneratedJsonAdapter(SessionTrainerData)"

  public override fun fromJson(reader: JsonReader): SessionTrainerData {
    var _errorMessages: Set<String?> = emptySet()

    reader.beginObject()

    var image: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      // A key that appears twice keeps its later value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> image = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    if (_errorMessages.size != 0) {
      throw JsonDataException(_errorMessages.joinToString("\n"))
    } else {
      return SessionTrainerData(
          image = image,
          name = name
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: SessionTrainerData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      val _value: SessionTrainerData = value
      writer.beginObject()
      writer.name("image")
      nullableStringAdapter.toJson(writer, _value.image)
      writer.name("name")
      nullableStringAdapter.toJson(writer, _value.name)
      writer.endObject()
    }
  }
}
