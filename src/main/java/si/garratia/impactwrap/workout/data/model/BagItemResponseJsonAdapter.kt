/*
 * Converts BagItemResponse to and from JSON with Moshi, using a fixed table of sixteen names.
 * fromJson walks the object once, sends each known name to a delegate adapter for its type, skips
 * unknown names and then builds the result. toJson writes all sixteen names in the same order.
 * Three properties, isFavorite, personalBest and isAvailable, are left out of the constructor call
 * when their name was absent, so the constructor's own defaults apply; a bitmask records which of
 * them were seen. A null isAvailable causes an error, which is collected and thrown only after the
 * whole object has been consumed.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects

internal class BagItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BagItemResponse>() {
  /**
   * Index order here is what fromJson depends on: selectName returns the position of the matched
   * name, so inserting or reordering names shifts every branch of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "isFavorite", "number", "hideScore", "gymUser", "score", "rank",
      "impactCount", "avgForce", "maxForce", "batteryLevel", "personalBest",
      "isAvailable", "isMe", "usersOnBag", "stationUsers")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Also reused for hideScore and isMe.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFavorite")

  /**
   * Reused for number, score, rank, impactCount, maxForce and batteryLevel, although it was looked
   * up under the name number.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

  private val nullableGymUserAdapter: JsonAdapter<GymUser?> =
      moshi.adapter(GymUser::class.java, emptySet(), "gymUser")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "avgForce")

  private val nullableBagPersonalBestAdapter: JsonAdapter<BagPersonalBest?> =
      moshi.adapter(BagPersonalBest::class.java, emptySet(), "personalBest")

  /**
   * Boolean::class.java is the primitive type, so this adapter backs the non-null isAvailable,
   * unlike the boxed javaObjectType lookups above.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isAvailable")

  /**
   * The qualifiers SkipBadObjects and ObjectId("id") are part of the lookup key, so Moshi resolves
   * a list adapter that differs from a plain List<BrideVanUser> adapter.
   */
  private val nullableListOfNullableBrideVanUserAtSkipBadObjectsAtObjectIdAtStringAdapter:
      JsonAdapter<List<BrideVanUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BrideVanUser::class.java),
      setOf(SkipBadObjects(), ObjectId(idKey = arrayOf("id"))), "usersOnBag")

  /**
   * A plain List<StationUser> lookup with no qualifiers, unlike the usersOnBag adapter.
   */
  private val nullableListOfNullableStationUserAdapter: JsonAdapter<List<StationUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StationUser::class.java), emptySet(),
      "stationUsers")

  override fun fromJson(reader: JsonReader): BagItemResponse {
    // Messages are collected here instead of thrown at once, so a single exception lists every bad
    // required value.
    var errors: Set<String?> = emptySet()
    var id: String? = null
    var isFavorite: Boolean? = null
    var number: Int? = null
    var hideScore: Boolean? = null
    var gymUser: GymUser? = null
    var score: Int? = null
    var rank: Int? = null
    var impactCount: Int? = null
    var avgForce: Float? = null
    var maxForce: Int? = null
    var batteryLevel: Int? = null
    var personalBest: BagPersonalBest? = null
    // This false is only a placeholder: when isAvailable is missing it is not passed to the
    // constructor, so this value reaches the result only if the name was present.
    var isAvailable: Boolean = false
    var isMe: Boolean? = null
    var usersOnBag: List<BrideVanUser>? = null
    var stationUsers: List<StationUser>? = null
    // A cleared bit marks a defaulted property that was present in the JSON
    var _mask0: Int = -1
    // Starting from -1 sets all 32 bits. Bits 1, 11 and 12 (0x2, 0x800, 0x1000) belong to
    // isFavorite, personalBest and isAvailable, matching their option indexes. If a name appears
    // twice, the later value wins and its bit stays cleared.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so that the reader stays positioned on the
          // next name.
          reader.skipValue()
        }

        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> {
          isFavorite = nullableBooleanAdapter.fromJson(reader)

          // Bit 1 is cleared even when the value is JSON null, so an explicit null isFavorite is
          // passed on rather than replaced by the default.
          _mask0 = _mask0 and 0b11111111111111111111111111111101.toInt()
        }

        2 -> number = nullableIntAdapter.fromJson(reader)
        3 -> hideScore = nullableBooleanAdapter.fromJson(reader)
        4 -> gymUser = nullableGymUserAdapter.fromJson(reader)
        5 -> score = nullableIntAdapter.fromJson(reader)
        6 -> rank = nullableIntAdapter.fromJson(reader)
        7 -> impactCount = nullableIntAdapter.fromJson(reader)
        8 -> avgForce = nullableFloatAdapter.fromJson(reader)
        9 -> maxForce = nullableIntAdapter.fromJson(reader)
        10 -> batteryLevel = nullableIntAdapter.fromJson(reader)
        11 -> {
          personalBest = nullableBagPersonalBestAdapter.fromJson(reader)

          // Clears bit 11 (0x800), marking personalBest as present, including an explicit null.
          _mask0 = _mask0 and 0b11111111111111111111011111111111.toInt()
        }

        12 -> {
          val isAvailableValue = booleanAdapter.fromJson(reader)
          if (isAvailableValue == null) {
            // The message is saved and reading continues.
            errors = errors + com.squareup.moshi.internal.Util.unexpectedNull("isAvailable", "isAvailable", reader).message
          } else {
            isAvailable = isAvailableValue
          }

          // Bit 12 (0x1000) is cleared even after a null error, but that error is thrown before
          // any construction, so the bit has no effect then.
          _mask0 = _mask0 and 0b11111111111111111110111111111111.toInt()
        }

        13 -> isMe = nullableBooleanAdapter.fromJson(reader)
        14 -> usersOnBag =
            nullableListOfNullableBrideVanUserAtSkipBadObjectsAtObjectIdAtStringAdapter.fromJson(reader)

        15 -> stationUsers = nullableListOfNullableStationUserAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    if (errors.isNotEmpty()) {
      // Thrown only after endObject, so the reader has already consumed the whole object.
      throw JsonDataException(errors.joinToString("\n"))
    }
    // This constant is -1 with bits 1, 11 and 12 cleared, meaning all three defaulted names were
    // seen. Any other value means at least one was missing.
    if (_mask0 == 0b11111111111111111110011111111101.toInt()) {
      // Every defaulted property was present
      return BagItemResponse(
          id = id,
          isFavorite = isFavorite,
          number = number,
          hideScore = hideScore,
          gymUser = gymUser,
          score = score,
          rank = rank,
          impactCount = impactCount,
          avgForce = avgForce,
          maxForce = maxForce,
          batteryLevel = batteryLevel,
          personalBest = personalBest,
          isAvailable = isAvailable,
          isMe = isMe,
          usersOnBag = usersOnBag,
          stationUsers = stationUsers
      )
    } else {
      // Absent defaulted properties are left to the constructor defaults
      val hasIsFavorite = (_mask0 and 0x2) == 0
      val hasPersonalBest = (_mask0 and 0x800) == 0
      val hasIsAvailable = (_mask0 and 0x1000) == 0
      // The branches are ordered so that each matches exactly one combination. Reaching here means
      // not all three were present, so hasIsFavorite && hasPersonalBest implies isAvailable is
      // missing. Example: JSON with isFavorite and isAvailable but no personalBest leaves mask -1
      // & ~0x2 & ~0x1000, so the second branch runs and personalBest takes the constructor
      // default.
      return when {
        hasIsFavorite && hasPersonalBest -> BagItemResponse(
            id = id,
            isFavorite = isFavorite,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            personalBest = personalBest,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )

        hasIsFavorite && hasIsAvailable -> BagItemResponse(
            id = id,
            isFavorite = isFavorite,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            isAvailable = isAvailable,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )

        // Only isFavorite was present, so personalBest and isAvailable both take their defaults.
        hasIsFavorite -> BagItemResponse(
            id = id,
            isFavorite = isFavorite,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )

        // isFavorite is the only missing one here and takes its default.
        hasPersonalBest && hasIsAvailable -> BagItemResponse(
            id = id,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            personalBest = personalBest,
            isAvailable = isAvailable,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )

        hasPersonalBest -> BagItemResponse(
            id = id,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            personalBest = personalBest,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )

        hasIsAvailable -> BagItemResponse(
            id = id,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            isAvailable = isAvailable,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )

        else -> BagItemResponse(
            id = id,
            number = number,
            hideScore = hideScore,
            gymUser = gymUser,
            score = score,
            rank = rank,
            impactCount = impactCount,
            avgForce = avgForce,
            maxForce = maxForce,
            batteryLevel = batteryLevel,
            isMe = isMe,
            usersOnBag = usersOnBag,
            stationUsers = stationUsers
        )
      }
    }
  }

  /**
   * Writes every name in option order even when the value is null. Whether a null pair is actually
   * emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: BagItemResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("isFavorite")
    nullableBooleanAdapter.toJson(writer, value.isFavorite)
    writer.name("number")
    nullableIntAdapter.toJson(writer, value.number)
    writer.name("hideScore")
    nullableBooleanAdapter.toJson(writer, value.hideScore)
    writer.name("gymUser")
    nullableGymUserAdapter.toJson(writer, value.gymUser)
    writer.name("score")
    nullableIntAdapter.toJson(writer, value.score)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("impactCount")
    nullableIntAdapter.toJson(writer, value.impactCount)
    writer.name("avgForce")
    nullableFloatAdapter.toJson(writer, value.avgForce)
    writer.name("maxForce")
    nullableIntAdapter.toJson(writer, value.maxForce)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, value.batteryLevel)
    writer.name("personalBest")
    nullableBagPersonalBestAdapter.toJson(writer, value.personalBest)
    writer.name("isAvailable")
    // Always a concrete Boolean, written through the primitive adapter.
    booleanAdapter.toJson(writer, value.isAvailable)
    writer.name("isMe")
    nullableBooleanAdapter.toJson(writer, value.isMe)
    writer.name("usersOnBag")
    nullableListOfNullableBrideVanUserAtSkipBadObjectsAtObjectIdAtStringAdapter.toJson(writer,
        value.usersOnBag)
    writer.name("stationUsers")
    nullableListOfNullableStationUserAdapter.toJson(writer, value.stationUsers)
    writer.endObject()
  }

  /**
   * 48 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BagItemResponse").append(')') }
}
