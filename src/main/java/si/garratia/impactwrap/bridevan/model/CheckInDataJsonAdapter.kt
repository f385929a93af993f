/*
 * Converts CheckInData to and from a JSON object with Moshi. fromJson maps each key to an index
 * through options and reads its value with a field-specific delegate adapter. For each parameter
 * that has a default value, it clears one bit in a mask when that key appears. After the object
 * ends, the mask decides whether absent keys take their constructor defaults. toJson writes all
 * six keys in constructor order through the same delegates.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.BagItemResponse
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

class CheckInDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckInData>() {
  /**
   * The position of each name in this list is the index selectName returns, so the order must
   * match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freeSpots", "yourSpot",
      "checkinBags", "checkinStations", "bagRequired", "users")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "freeSpots")

  private val nullableYourSpotAdapter: JsonAdapter<YourSpot?> =
      moshi.adapter(YourSpot::class.java, emptySet(), "yourSpot")

  /**
   * This adapter is requested with the ObjectId qualifier and idKey "id", so Moshi picks an
   * adapter qualified by that annotation for the bag list.
   */
  private val nullableListOfNullableEAtObjectIdAdapter: JsonAdapter<List<BagItemResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BagItemResponse::class.java),
      setOf(ObjectId(idKey = arrayOf("id"))), "checkinBags")

  private val nullableListOfNullableEAdapter: JsonAdapter<List<CircuitStation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CircuitStation::class.java),
      emptySet(), "checkinStations")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bagRequired")

  private val listOfNullableEAdapter: JsonAdapter<List<CheckInUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CheckInUser::class.java),
      emptySet(), "users")

  override fun toString(): String = "GeneratedJsonAdapter(CheckInData)"

  override fun fromJson(reader: JsonReader): CheckInData {
    // Error messages are collected here so that every problem is reported together in a single
    // JsonDataException.
    var errors = emptySet<String?>()
    var freeSpots: Int? = null
    var yourSpot: YourSpot? = null
    var checkinBags: List<BagItemResponse>? = null
    var checkinStations: List<CircuitStation>? = null
    var bagRequired: Boolean? = null
    var users: List<CheckInUser>? = null
    // A cleared bit marks a parameter with a default value that was present in the JSON.
    var error_mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // freeSpots has no default value, so no bit is cleared for it; if the key is absent, it
        // stays null.
        0 -> freeSpots = nullableIntAdapter.fromJson(reader)
        1 -> {
          yourSpot = nullableYourSpotAdapter.fromJson(reader)
          // Parameter index n uses bit 1 shl n, so yourSpot at index 1 uses 0x2 and users at index
          // 5 uses 0x20.
          error_mask0 = error_mask0 and 0x2.inv()
        }
        2 -> {
          checkinBags = nullableListOfNullableEAtObjectIdAdapter.fromJson(reader)
          error_mask0 = error_mask0 and 0x4.inv()
        }
        3 -> {
          checkinStations = nullableListOfNullableEAdapter.fromJson(reader)
          error_mask0 = error_mask0 and 0x8.inv()
        }
        4 -> {
          bagRequired = nullableBooleanAdapter.fromJson(reader)
          error_mask0 = error_mask0 and 0x10.inv()
        }
        5 -> {
          val result = listOfNullableEAdapter.fromJson(reader)
          // users cannot be null, so an explicit JSON null adds an error instead of being stored.
          // The bit is still cleared afterwards.
          if (result == null) {
            errors = errors + Util.unexpectedNull("users", "users", reader).message
          } else {
            users = result
          }
          error_mask0 = error_mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the unknown key's entire value, including any nested arrays or
          // objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject, so the whole object has been consumed before the
    // exception is thrown.
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // -63 is -1 with bits 0x2 through 0x20 cleared (their sum is 62), which means all five
    // defaulted keys were present. If only freeSpots and users appear, the mask is -1 and not
    // 0x20, which is -33. That takes the else branch, where yourSpot, bags, stations and
    // bagRequired become null.
    if (error_mask0 == -63) {
      @Suppress("UNCHECKED_CAST")
      return CheckInData(freeSpots, yourSpot, checkinBags, checkinStations, bagRequired,
          users as List<CheckInUser>)
    } else {
      // Parameters absent from the JSON take their default values.
      return CheckInData(
          freeSpots,
          if ((error_mask0 and 0x2) != 0) null else yourSpot,
          if ((error_mask0 and 0x4) != 0) null else checkinBags,
          if ((error_mask0 and 0x8) != 0) null else checkinStations,
          if ((error_mask0 and 0x10) != 0) null else bagRequired,
          if ((error_mask0 and 0x20) != 0) emptyList() else users as List<CheckInUser>)
    }
  }

  override fun toJson(writer: JsonWriter, value: CheckInData?) {
    // A null value is rejected here; callers must wrap this adapter with nullSafe() to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written in constructor order, with null fields passed to their delegates
    // unchanged.
    writer.name("freeSpots")
    nullableIntAdapter.toJson(writer, value.freeSpots)
    writer.name("yourSpot")
    nullableYourSpotAdapter.toJson(writer, value.yourSpot)
    writer.name("checkinBags")
    nullableListOfNullableEAtObjectIdAdapter.toJson(writer, value.checkinBags)
    writer.name("checkinStations")
    nullableListOfNullableEAdapter.toJson(writer, value.checkinStations)
    writer.name("bagRequired")
    nullableBooleanAdapter.toJson(writer, value.bagRequired)
    writer.name("users")
    listOfNullableEAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
