/*
 * Converts ClaimBagRequest to and from JSON with Moshi. fromJson reads the six known names through
 * delegate adapters, skips any others, and uses a bitmask to track which of the four defaulted
 * properties appeared. When some are missing, the constructor gets literal values for them. Those
 * literals must match the defaults declared in ClaimBagRequest, so a changed default needs the
 * same change here. bagNumber and stationNumber go through adapters looked up with the
 * SerializeNulls qualifier, both when reading and when writing.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

internal class ClaimBagRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimBagRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bagNumber",
      "stationNumber", "autoClaimAvailable", "hideScore", "sessionId",
      "currentLocation")

  /**
   * Resolved with the SerializeNulls qualifier, so Moshi returns the adapter registered for that
   * annotation on Int rather than the plain Int adapter.
   */
  private val nullableIntAtSerializeNullsAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, setOf(SerializeNulls()), "bagNumber")

  /**
   * Same type and qualifier as the bagNumber adapter, looked up separately under the name
   * stationNumber.
   */
  private val stationNumberAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, setOf(SerializeNulls()), "stationNumber")

  /**
   * Primitive Boolean, backing the non-null autoClaimAvailable.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "autoClaimAvailable")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hideScore")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sessionId")

  private val nullableCurrentLocationAdapter: JsonAdapter<CurrentLocation?> =
      moshi.adapter(CurrentLocation::class.java, emptySet(), "currentLocation")

  override fun fromJson(reader: JsonReader): ClaimBagRequest {
    // Collects null errors for autoClaimAvailable so they are raised together after the object is
    // read.
    var errors: Set<String?> = emptySet()
    var bagNumber: Int? = null
    var stationNumber: Int? = null
    // A placeholder; it reaches the result only when the name was present.
    var autoClaimAvailable: Boolean = false
    var hideScore: Boolean? = null
    var sessionId: String? = null
    var currentLocation: CurrentLocation? = null
    // A cleared bit marks a defaulted property that was present in the JSON
    var _mask0: Int = -1
    // Bits 2 to 5 (0x4, 0x8, 0x10, 0x20) belong to autoClaimAvailable, hideScore, sessionId and
    // currentLocation, matching their option indexes. bagNumber and stationNumber have no default
    // and get no bit.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // A missing bagNumber or stationNumber stays null without any error.
        0 -> bagNumber = nullableIntAtSerializeNullsAdapter.fromJson(reader)
        1 -> stationNumber = stationNumberAdapter.fromJson(reader)
        2 -> {
          val autoClaimAvailableValue = booleanAdapter.fromJson(reader)
          if (autoClaimAvailableValue == null) {
            errors = errors + com.squareup.moshi.internal.Util.unexpectedNull("autoClaimAvailable", "autoClaimAvailable", reader).message
          } else {
            autoClaimAvailable = autoClaimAvailableValue
          }

          // Cleared even when the value was null; the resulting error is thrown before
          // construction.
          _mask0 = _mask0 and 0b11111111111111111111111111111011.toInt()
        }

        3 -> {
          hideScore = nullableBooleanAdapter.fromJson(reader)

          // Cleared for an explicit JSON null too, so the parsed null is passed rather than the
          // default, which is also null here.
          _mask0 = _mask0 and 0b11111111111111111111111111110111.toInt()
        }

        4 -> {
          sessionId = nullableStringAdapter.fromJson(reader)

          _mask0 = _mask0 and 0b11111111111111111111111111101111.toInt()
        }

        5 -> {
          currentLocation = nullableCurrentLocationAdapter.fromJson(reader)

          _mask0 = _mask0 and 0b11111111111111111111111111011111.toInt()
        }

      }
    }
    reader.endObject()
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // Equals -1 with bits 2 to 5 cleared, meaning all four defaulted names were present. Example:
    // {"bagNumber":3,"hideScore":true} leaves mask -1 & ~0x8. That gives autoClaimAvailable false,
    // hideScore true, and null for sessionId and currentLocation.
    if (_mask0 == 0b11111111111111111111111111000011.toInt()) {
      // Every defaulted property was present
      return ClaimBagRequest(
          bagNumber = bagNumber,
          stationNumber = stationNumber,
          autoClaimAvailable = autoClaimAvailable,
          hideScore = hideScore,
          sessionId = sessionId,
          currentLocation = currentLocation
      )
    } else {
      // Absent defaulted properties take the constructor defaults
      return ClaimBagRequest(
          bagNumber = bagNumber,
          stationNumber = stationNumber,
          autoClaimAvailable = if ((_mask0 and 0x4) != 0) false else autoClaimAvailable,
          hideScore = if ((_mask0 and 0x8) != 0) null else hideScore,
          sessionId = if ((_mask0 and 0x10) != 0) null else sessionId,
          currentLocation = if ((_mask0 and 0x20) != 0) null else currentLocation
      )
    }
  }

  /**
   * Always writes all six names in order. How a null is written is left to each delegate and the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ClaimBagRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bagNumber")
    nullableIntAtSerializeNullsAdapter.toJson(writer, value.bagNumber)
    writer.name("stationNumber")
    stationNumberAdapter.toJson(writer, value.stationNumber)
    writer.name("autoClaimAvailable")
    booleanAdapter.toJson(writer, value.autoClaimAvailable)
    writer.name("hideScore")
    nullableBooleanAdapter.toJson(writer, value.hideScore)
    writer.name("sessionId")
    nullableStringAdapter.toJson(writer, value.sessionId)
    writer.name("currentLocation")
    nullableCurrentLocationAdapter.toJson(writer, value.currentLocation)
    writer.endObject()
  }

  /**
   * 42 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClaimBagRequest").append(')') }
}
