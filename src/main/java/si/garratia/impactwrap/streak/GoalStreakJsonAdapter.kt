/*
 * Reads and writes GoalStreak as a JSON object with three required, non-null keys. fromJson walks
 * the object once, matches each name against options by position, and routes the value to
 * intAdapter or garroZaAdapter, skipping unknown names. Null values and absent keys are collected
 * as messages rather than thrown at once, so after endObject a single JsonDataException lists
 * every problem. toJson writes the three keys in a fixed order and refuses a null GoalStreak.
 */
package si.garratia.impactwrap.streak

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class GoalStreakJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoalStreak>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentStreak",
      "maximumStreak", "status")

  /**
   * One adapter serves both currentStreak and maximumStreak, since both have the same type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "currentStreak")

  private val garroZaAdapter: JsonAdapter<GarroZa> =
      moshi.adapter(GarroZa::class.java, emptySet(), "status")

  override fun toString(): String = "GeneratedJsonAdapter(GoalStreak)"

  override fun fromJson(reader: JsonReader): GoalStreak {
    var currentStreak: Int? = null
    var maximumStreak: Int? = null
    var status: GarroZa? = null
    // Errors gathered across all fields; being a Set, an identical message is kept only once.
    var exceptions: Set<String?> = emptySet()
    // The Set flags mark a key that was present but null, so the missing-property checks below do
    // not add a second message for it.
    var currentStreakSet = false
    var maximumStreakSet = false
    var statusSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name matched nothing in options.
      when (reader.selectName(options)) {
        0 -> {
          val value = intAdapter.fromJson(reader)
          when (value) {
            null -> {
              // Recorded instead of thrown so parsing continues and later errors are reported too;
              // if the key repeats, a later null still adds this message even after a valid value.
              exceptions = exceptions + Util.unexpectedNull("currentStreak",
                  "currentStreak", reader).message
              currentStreakSet = true
            }
            else -> currentStreak = value
          }
        }
        1 -> {
          val value = intAdapter.fromJson(reader)
          when (value) {
            null -> {
              exceptions = exceptions + Util.unexpectedNull("maximumStreak",
                  "maximumStreak", reader).message
              maximumStreakSet = true
            }
            else -> maximumStreak = value
          }
        }
        2 -> {
          val value = garroZaAdapter.fromJson(reader)
          when (value) {
            null -> {
              exceptions = exceptions + Util.unexpectedNull("status", "status",
                  reader).message
              statusSet = true
            }
            else -> status = value
          }
        }
        -1 -> {
          // Both the name and its value must be consumed, or the reader would be misaligned for
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"currentStreak":null,"maximumStreak":3} yields two messages, unexpected null for
    // currentStreak and missing status, with no missing message for currentStreak because its flag
    // is set.
    if (!currentStreakSet && currentStreak == null) {
      exceptions = exceptions + Util.missingProperty("currentStreak", "currentStreak", reader).message
    }

    if (!maximumStreakSet && maximumStreak == null) {
      exceptions = exceptions + Util.missingProperty("maximumStreak", "maximumStreak", reader).message
    }

    if (!statusSet && status == null) {
      exceptions = exceptions + Util.missingProperty("status", "status", reader).message
    }

    // All messages are joined with newlines into one exception.
    if (exceptions.isNotEmpty()) throw JsonDataException(exceptions.joinToString("\n"))
    // The !! assertions hold: an empty message set means each variable was assigned a non-null
    // value.
    return GoalStreak(
      currentStreak = currentStreak!!,
      maximumStreak = maximumStreak!!,
      status = status!!
    )
  }

  override fun toJson(writer: JsonWriter, value: GoalStreak?) {
    // Nullable writes need the adapter wrapped with nullSafe(), as the message says.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    val streak = value
    // Keys are written in the same order as options.
    writer.beginObject()
    writer.name("currentStreak")
    intAdapter.toJson(writer, streak.currentStreak)
    writer.name("maximumStreak")
    intAdapter.toJson(writer, streak.maximumStreak)
    writer.name("status")
    garroZaAdapter.toJson(writer, streak.status)
    writer.endObject()
  }
}
