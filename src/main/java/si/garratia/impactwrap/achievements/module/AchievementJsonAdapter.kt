/*
 * Converts Achievement objects to and from JSON with Moshi, handing each field to an adapter that
 * is looked up once from the Moshi instance in the constructor. fromJson accepts keys in any order
 * and collects every null or missing required field into one error set, then throws a single
 * JsonDataException listing them all. A bitmask records whether wasNotified appeared, which
 * decides whether the constructor gets it or uses the class default. toJson writes all eight keys
 * in a fixed order.
 */
package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.LocalDateTime

class AchievementJsonAdapter(moshi: Moshi) : JsonAdapter<Achievement>() {
  /**
   * The order of names here sets the indices that selectName returns below: data is 0,
   * progressRate is 7, and any key not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "gymId", "gymName",
      "earnedAtLocal", "hasEarned", "id", "wasNotified", "progressRate")

  private val achievementDataAdapter: JsonAdapter<AchievementData> =
      moshi.adapter(AchievementData::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gymId")

  /**
   * Nullable because earnedAtLocal may be absent or null; fromJson runs no null or missing check
   * on it, so it simply stays null.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "earnedAtLocal")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasEarned")

  private val nullableProgressRateAdapter: JsonAdapter<ProgressRate?> =
      moshi.adapter(ProgressRate::class.java, emptySet(), "progressRate")

  override fun fromJson(reader: JsonReader): Achievement {
    var errors: Set<String?> = emptySet()
    var data: AchievementData? = null
    var gymId: String? = null
    var gymName: String? = null
    var earnedAtLocal: LocalDateTime? = null
    var hasEarned: Boolean? = null
    var id: String? = null
    var wasNotified: Boolean = false
    var progressRate: ProgressRate? = null
    // Starts with all bits set; reading wasNotified clears bit 6, the only bit this adapter ever
    // changes.
    var mask0 = -1
    // These flags mean a null was already reported for the field, so the missing-property checks
    // after the loop skip it and no field gets two errors.
    var dataSet = false
    var gymIdSet = false
    var gymNameSet = false
    var hasEarnedSet = false
    var idSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            data = achievementDataAdapter.fromJson(reader)
            // A JSON null is recorded instead of thrown at once, so parsing goes on and errors in
            // later fields are reported too.
            if (data == null) {
                errors = errors + Util.unexpectedNull("data_", "data", reader).message
                dataSet = true
            }
        }
        1 -> {
            gymId = stringAdapter.fromJson(reader)
            if (gymId == null) {
                errors = errors + Util.unexpectedNull("gymId", "gymId", reader).message
                gymIdSet = true
            }
        }
        2 -> {
            gymName = stringAdapter.fromJson(reader)
            if (gymName == null) {
                errors = errors + Util.unexpectedNull("gymName", "gymName", reader).message
                gymNameSet = true
            }
        }
        3 -> earnedAtLocal = nullableLocalDateTimeAdapter.fromJson(reader)
        4 -> {
            hasEarned = booleanAdapter.fromJson(reader)
            if (hasEarned == null) {
                errors = errors + Util.unexpectedNull("hasEarned", "hasEarned", reader).message
                hasEarnedSet = true
            }
        }
        5 -> {
            id = stringAdapter.fromJson(reader)
            if (id == null) {
                errors = errors + Util.unexpectedNull("id", "id", reader).message
                idSet = true
            }
        }
        6 -> {
            val value = booleanAdapter.fromJson(reader)
            if (value == null) {
                errors = errors + Util.unexpectedNull("wasNotified", "wasNotified", reader).message
            } else {
                wasNotified = value
            }
            // Cleared even when the value was null; that error is thrown before the mask is
            // checked, so the false default above is never used in that case.
            mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> progressRate = nullableProgressRateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and the value are skipped together, so extra fields in the input do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null field with its flag still false here means the key never appeared.
    if (!dataSet && data == null) {
      errors = errors + Util.missingProperty("data_", "data", reader).message
    }
    if (!gymIdSet && gymId == null) {
      errors = errors + Util.missingProperty("gymId", "gymId", reader).message
    }
    if (!gymNameSet && gymName == null) {
      errors = errors + Util.missingProperty("gymName", "gymName", reader).message
    }
    if (!hasEarnedSet && hasEarned == null) {
      errors = errors + Util.missingProperty("hasEarned", "hasEarned", reader).message
    }
    if (!idSet && id == null) {
      errors = errors + Util.missingProperty("id", "id", reader).message
    }
    if (errors.isNotEmpty()) {
      // All messages are joined by newlines into one exception; because errors is a Set, identical
      // messages appear only once.
      throw JsonDataException(errors.joinToString("\n"))
    }
    // Example: -1 AND 0xFFFFFFBF leaves exactly 0xFFFFFFBF, so the mask equals it only when
    // wasNotified was read; otherwise it stays -1 and the else branch runs.
    if (mask0 == 0xFFFFFFBF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Achievement(
        data = data!!,
        gymId = gymId!!,
        gymName = gymName!!,
        earnedAtLocal = earnedAtLocal,
        hasEarned = hasEarned!!,
        id = id!!,
        wasNotified = wasNotified,
        progressRate = progressRate
      )
    } else {
      // wasNotified was not read, so its default value is used
      return Achievement(
        data = data!!,
        gymId = gymId!!,
        gymName = gymName!!,
        earnedAtLocal = earnedAtLocal,
        hasEarned = hasEarned!!,
        id = id!!,
        progressRate = progressRate
      )
    }
  }

  /**
   * Writes every key in the same order as the options table, passing nullable values to their
   * adapters as they are.
   */
  override fun toJson(writer: JsonWriter, value: Achievement?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    achievementDataAdapter.toJson(writer, value.data)
    writer.name("gymId")
    stringAdapter.toJson(writer, value.gymId)
    writer.name("gymName")
    stringAdapter.toJson(writer, value.gymName)
    writer.name("earnedAtLocal")
    nullableLocalDateTimeAdapter.toJson(writer, value.earnedAtLocal)
    writer.name("hasEarned")
    booleanAdapter.toJson(writer, value.hasEarned)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("wasNotified")
    booleanAdapter.toJson(writer, value.wasNotified)
    writer.name("progressRate")
    nullableProgressRateAdapter.toJson(writer, value.progressRate)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Achievement").append(')')
    }
}
