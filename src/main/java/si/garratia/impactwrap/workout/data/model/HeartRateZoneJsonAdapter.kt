/*
 * Converts HeartRateZone objects to and from JSON objects through Moshi, with each of nine JSON
 * names matching a constructor argument of the same name. fromJson reads the object in one pass
 * and fills one local per property. Once the object ends, it checks all seven required properties
 * together, then builds the zone. toJson writes all nine properties in a fixed order, using the
 * same per-type adapters, which are resolved once from the Moshi instance when the adapter is
 * created.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class HeartRateZoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeartRateZone>() {
  /**
   * The position of each name here is the index selectName returns, so the numbered branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneLevel", "durationSeconds",
      "timeSpentFraction", "timeSpentPercentage", "min", "max", "hexColor",
      "maxBpm", "minBpm")

  /**
   * One Int adapter is shared by zoneLevel, durationSeconds, timeSpentPercentage, min and max.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "zoneLevel")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "timeSpentFraction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hexColor")

  /**
   * The boxed Int type lets JSON null be read and written for the optional bpm bounds.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "maxBpm")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HeartRateZone").append(')') }

  override fun fromJson(reader: JsonReader): HeartRateZone {
    // Errors are collected rather than thrown at the first failure, so one exception lists every
    // bad property; the Set also drops identical repeated messages.
    var propertyErrors = setOf<String?>()
    reader.beginObject()
    var zoneLevel: Int? = null
    var durationSeconds: Int? = null
    var timeSpentFraction: Double? = null
    var timeSpentPercentage: Int? = null
    var min: Int? = null
    var max: Int? = null
    var hexColor: String? = null
    var maxBpm: Int? = null
    var minBpm: Int? = null
    // These flags mark required properties that were present but null, so the check after the loop
    // does not add a second, missing-property error for them.
    var zoneLevel_vMiss = false
    var durationSeconds_vMiss = false
    var timeSpentFraction_vMiss = false
    var timeSpentPercentage_vMiss = false
    var min_vMiss = false
    var max_vMiss = false
    var hexColor_vMiss = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names (selectName returned -1) are ignored. Both the name and its whole value,
          // including any nested object or array, are consumed so the reader stays aligned.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          zoneLevel = intAdapter.fromJson(reader)
          if (zoneLevel == null) {
            propertyErrors += Util.unexpectedNull("zoneLevel", "zoneLevel", reader).message
            zoneLevel_vMiss = true
          }
        }

        1 -> {
          durationSeconds = intAdapter.fromJson(reader)
          if (durationSeconds == null) {
            propertyErrors += Util.unexpectedNull("durationSeconds", "durationSeconds", reader).message
            durationSeconds_vMiss = true
          }
        }

        2 -> {
          timeSpentFraction = doubleAdapter.fromJson(reader)
          if (timeSpentFraction == null) {
            propertyErrors += Util.unexpectedNull("timeSpentFraction", "timeSpentFraction", reader).message
            timeSpentFraction_vMiss = true
          }
        }

        3 -> {
          timeSpentPercentage = intAdapter.fromJson(reader)
          if (timeSpentPercentage == null) {
            propertyErrors += Util.unexpectedNull("timeSpentPercentage", "timeSpentPercentage", reader).message
            timeSpentPercentage_vMiss = true
          }
        }

        4 -> {
          min = intAdapter.fromJson(reader)
          if (min == null) {
            propertyErrors += Util.unexpectedNull("min", "min", reader).message
            min_vMiss = true
          }
        }

        5 -> {
          max = intAdapter.fromJson(reader)
          if (max == null) {
            propertyErrors += Util.unexpectedNull("max", "max", reader).message
            max_vMiss = true
          }
        }

        6 -> {
          hexColor = stringAdapter.fromJson(reader)
          if (hexColor == null) {
            propertyErrors += Util.unexpectedNull("hexColor", "hexColor", reader).message
            hexColor_vMiss = true
          }
        }

        // maxBpm and minBpm are optional: an absent key and an explicit null both leave them null,
        // and no error is recorded.
        7 -> maxBpm = nullableIntAdapter.fromJson(reader)
        8 -> minBpm = nullableIntAdapter.fromJson(reader)
      }
    }

    reader.endObject()
    // Example: {"zoneLevel": null} gives one unexpected-null message for zoneLevel, with no
    // missing message because its flag is set. It also gives six missing-property messages, so the
    // thrown exception has seven lines.
    if (!zoneLevel_vMiss && zoneLevel == null) propertyErrors += Util.missingProperty("zoneLevel",
        "zoneLevel", reader).message
    if (!durationSeconds_vMiss && durationSeconds == null) propertyErrors += Util.missingProperty(
        "durationSeconds", "durationSeconds", reader).message
    if (!timeSpentFraction_vMiss && timeSpentFraction == null) propertyErrors += Util.missingProperty(
        "timeSpentFraction", "timeSpentFraction", reader).message
    if (!timeSpentPercentage_vMiss && timeSpentPercentage == null) propertyErrors +=
        Util.missingProperty("timeSpentPercentage", "timeSpentPercentage", reader).message
    if (!min_vMiss && min == null) propertyErrors += Util.missingProperty("min", "min", reader).message
    if (!max_vMiss && max == null) propertyErrors += Util.missingProperty("max", "max", reader).message
    if (!hexColor_vMiss && hexColor == null) propertyErrors += Util.missingProperty("hexColor",
        "hexColor", reader).message

    // Every null required local has added a message by this point, so reaching the constructor
    // means the !! assertions cannot fail.
    if (propertyErrors.isNotEmpty()) throw JsonDataException(propertyErrors.joinToString("\n"))
    return HeartRateZone(
        zoneLevel = zoneLevel!!,
        durationSeconds = durationSeconds!!,
        timeSpentFraction = timeSpentFraction!!,
        timeSpentPercentage = timeSpentPercentage!!,
        min = min!!,
        max = max!!,
        hexColor = hexColor!!,
        maxBpm = maxBpm,
        minBpm = minBpm
    )
  }

  override fun toJson(writer: JsonWriter, value: HeartRateZone?) {
    // A null zone is rejected rather than written as JSON null.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

    // Properties are written in the same order as options, including null maxBpm and minBpm; the
    // writer's null-serialization setting decides whether those nulls appear.
    writer.beginObject()
    writer.name("zoneLevel")
    intAdapter.toJson(writer, value.zoneLevel)

    writer.name("durationSeconds")
    intAdapter.toJson(writer, value.durationSeconds)

    writer.name("timeSpentFraction")
    doubleAdapter.toJson(writer, value.timeSpentFraction)

    writer.name("timeSpentPercentage")
    intAdapter.toJson(writer, value.timeSpentPercentage)

    writer.name("min")
    intAdapter.toJson(writer, value.min)

    writer.name("max")
    intAdapter.toJson(writer, value.max)

    writer.name("hexColor")
    stringAdapter.toJson(writer, value.hexColor)

    writer.name("maxBpm")
    nullableIntAdapter.toJson(writer, value.maxBpm)

    writer.name("minBpm")
    nullableIntAdapter.toJson(writer, value.minBpm)

    writer.endObject()
  }
}
