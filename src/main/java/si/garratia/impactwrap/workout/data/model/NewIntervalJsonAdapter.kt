/*
 * Converts NewInterval objects to and from JSON objects with Moshi. fromJson reads each key once,
 * sends known keys to a child adapter for their type and skips unknown ones. It then checks the
 * four required fields and throws a single JsonDataException that lists every problem. Finally it
 * builds the object, either directly or through the defaults constructor, depending on which
 * optional keys appeared. toJson writes all eight fields in a fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import kotlin.jvm.internal.DefaultConstructorMarker

class NewIntervalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewInterval>() {
  /**
   * The order of these keys fixes the indices that selectName returns in fromJson, and a key not
   * in the list yields -1, so reordering them means renumbering every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roundRestTime", "roundTime",
      "name", "rounds", "loopMedia", "instructions", "type", "media")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet()
      , "roundRestTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "loopMedia")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "instructions")

  private val nullableBackgroundMediaAdapter: JsonAdapter<BackgroundMedia?> =
      moshi.adapter(BackgroundMedia::class.java, emptySet(), "media")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NewInterval").append(')') }

  override fun fromJson(reader: JsonReader): NewInterval {
    // Problems are collected instead of thrown one at a time, so one exception reports them all;
    // because this is a Set, identical messages collapse into one.
    var _errors: Set<String?> = emptySet()
    reader.beginObject()
    var roundRestTime: Int? = null
    var roundTime: Int? = null
    var name: String? = null
    var rounds: Int? = null
    var loopMedia: Boolean = false
    var instructions: String? = null
    var type: String? = null
    var media: BackgroundMedia? = null
    // Starts with every bit set. Bits 0x10, 0x20, 0x40 and 0x80 stand for loopMedia, instructions,
    // type and media, and each is cleared when its key appears; a bit still set makes the defaults
    // constructor use that parameter's declared default.
    var _mask0 = -1
    // These flags mark a required key that was present but null, so the checks after the loop
    // don't add a second "missing" message; {"roundTime": null} gives one error for roundTime, not
    // two.
    var roundRestTimeSet: Boolean = false
    var roundTimeSet: Boolean = false
    var nameSet: Boolean = false
    var roundsSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _value = intAdapter.fromJson(reader)
          if (_value == null) {
            _errors += Util.unexpectedNull("roundRestTime", "roundRestTime", reader).message
            roundRestTimeSet = true
          } else {
            roundRestTime = _value
          }
        }
        1 -> {
          val _value = intAdapter.fromJson(reader)
          if (_value == null) {
            _errors += Util.unexpectedNull("roundTime", "roundTime", reader).message
            roundTimeSet = true
          } else {
            roundTime = _value
          }
        }
        2 -> {
          val _value = stringAdapter.fromJson(reader)
          if (_value == null) {
            _errors += Util.unexpectedNull("name", "name", reader).message
            nameSet = true
          } else {
            name = _value
          }
        }
        3 -> {
          val _value = intAdapter.fromJson(reader)
          if (_value == null) {
            _errors += Util.unexpectedNull("rounds", "rounds", reader).message
            roundsSet = true
          } else {
            rounds = _value
          }
        }
        4 -> {
          // An absent loopMedia keeps its default, but an explicit null is an error because the
          // property is a non-null Boolean.
          val _value = booleanAdapter.fromJson(reader)
          if (_value == null) {
            _errors += Util.unexpectedNull("loopMedia", "loopMedia", reader).message
          } else {
            loopMedia = _value
          }

          _mask0 = _mask0 and 0x10.inv()
        }
        5 -> {
          // An explicit null still clears the bit, so null is passed on instead of the declared
          // default.
          instructions = nullableStringAdapter.fromJson(reader)

          _mask0 = _mask0 and 0x20.inv()
        }
        6 -> {
          type = nullableStringAdapter.fromJson(reader)

          _mask0 = _mask0 and 0x40.inv()
        }
        7 -> {
          media = nullableBackgroundMediaAdapter.fromJson(reader)

          _mask0 = _mask0 and 0x80.inv()
        }
        -1 -> {
          // The name and value are consumed together so the reader lands on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (roundRestTime == null && !roundRestTimeSet) {
      _errors += Util.missingProperty("roundRestTime", "roundRestTime", reader).message
    }
    if (roundTime == null && !roundTimeSet) {
      _errors += Util.missingProperty("roundTime", "roundTime", reader).message
    }
    if (name == null && !nameSet) {
      _errors += Util.missingProperty("name", "name", reader).message
    }
    if (rounds == null && !roundsSet) {
      _errors += Util.missingProperty("rounds", "rounds", reader).message
    }
    // Throwing here ensures that every required local is non-null before the !! operators below
    // run.
    if (_errors.size != 0) {
        throw JsonDataException(_errors.joinToString("\n"))
    }
    // -241 is -1 with bits 0x10 through 0x80 cleared, meaning all four optional keys came, so the
    // plain constructor is enough. If only instructions and media came, the mask is -161, this
    // check fails, and loopMedia and type get their defaults.
    val _result = if (_mask0 == -241) {
      NewInterval(
          roundRestTime = roundRestTime!!,
          roundTime = roundTime!!,
          name = name!!,
          rounds = rounds!!,
          loopMedia = loopMedia,
          instructions = instructions,
          type = type,
          media = media
      )
    } else {
      // Some optional properties were absent: the synthetic defaults constructor fills them in
      NewInterval::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, BackgroundMedia::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
      ).newInstance(
          roundRestTime!!,
          roundTime!!,
          name!!,
          rounds!!,
          loopMedia,
          instructions,
          type,
          media,
          _mask0,
          null
      )
    }
    return _result
  }

  override fun toJson(writer: JsonWriter, value: NewInterval?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null optional values produce entries depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("roundRestTime")
    intAdapter.toJson(writer, value.roundRestTime)
    writer.name("roundTime")
    intAdapter.toJson(writer, value.roundTime)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("rounds")
    intAdapter.toJson(writer, value.rounds)
    writer.name("loopMedia")
    booleanAdapter.toJson(writer, value.loopMedia)
    writer.name("instructions")
    nullableStringAdapter.toJson(writer, value.instructions)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("media")
    nullableBackgroundMediaAdapter.toJson(writer, value.media)
    writer.endObject()
  }
}
