/*
 * Converts an AchievementsResponse to and from a JSON object whose only read key is achievements,
 * a list of Achievement values. The list goes through an adapter that Moshi resolves with two
 * qualifier annotations attached, so its behaviour comes from whatever factory is registered for
 * them. A missing or null achievements value produces a JsonDataException, and other keys are
 * skipped.
 */
package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects

class AchievementsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AchievementsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("achievements")

  /**
   * Requested once per adapter instance; Moshi matches the parameterized List type together with
   * the qualifier set against its registered adapters.
   */
  private val listOfNullableEAtSkipBadObjectsAtObjectIdAdapter:
      JsonAdapter<List<Achievement>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Achievement::class.java),
              setOf(SkipBadObjects(),
                      ObjectId(idKey = arrayOf("id"))),
      "achievements")

  override fun fromJson(reader: JsonReader): AchievementsResponse {
    var errors: Set<String?> = emptySet()
    var achievements: List<Achievement>? = null
    var achievementsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            achievements = listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.fromJson(reader)
            // The flag stops the later missing-property check from adding a second error for the
            // same field.
            if (achievements == null) {
                errors = errors + Util.unexpectedNull("achievements", "achievements", reader).message
                achievementsSet = true
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only when the key never appeared; either error path throws before the !! below.
    if (!achievementsSet && achievements == null) {
      errors = errors + Util.missingProperty("achievements", "achievements", reader).message
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return AchievementsResponse(
      achievements = achievements!!
    )
  }

  override fun toJson(writer: JsonWriter, value: AchievementsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("achievements")
    listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.toJson(writer, value.achievements)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AchievementsResponse").append(')')
    }
}
