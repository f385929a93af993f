/*
 * Converts UserData to and from JSON with Moshi, delegating each field to an adapter obtained once
 * from the Moshi instance at construction. Reading walks the object once, matches each name
 * against a fixed option table and keeps values in locals. Problems with the two required strings,
 * id and email, are gathered and thrown together as one JsonDataException after the object closes.
 * Writing emits all sixteen names in a fixed order. The option indices and the branch numbers in
 * fromJson must stay aligned.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import com.squareup.moshi.`internal`.Util

import si.garratia.impactwrap.streak.GoalStreak

class UserDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserData>() {
  /**
   * selectName returns the position in this list, so inserting or reordering names shifts every
   * branch index in fromJson; for example, hideScore is index 14.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "email", "profileImageUrl",
      "gender", "firstName", "lastName", "screenName", "birthDate", "height", "weight", "units", "bag",
      "hrm", "hrmZones", "hideScore", "goalStreak")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "profileImageUrl")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "height")

  private val nullableUserBagAdapter: JsonAdapter<UserBag?> = moshi.adapter(UserBag::class.java,
      emptySet(), "bag")

  private val nullableUserHrmAdapter: JsonAdapter<UserHrm?> = moshi.adapter(UserHrm::class.java,
      emptySet(), "hrm")

  /**
   * Built from a parameterized List type so that elements are decoded as HrmZoneData rather than
   * as generic maps.
   */
  private val nullableListOfNullableEAdapter: JsonAdapter<List<HrmZoneData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HrmZoneData::class.java),
      emptySet(), "hrmZones")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hideScore")

  private val nullableGoalStreakAdapter: JsonAdapter<GoalStreak?> = moshi.adapter(GoalStreak::class.java,
      emptySet(), "goalStreak")

  override fun toString(): String = "GeneratedJsonAdapter(UserData)"

  override fun fromJson(reader: JsonReader): UserData {
    // Problems are collected and reported together after the whole object has been read.
    var errors = emptySet<String?>()
    // Every field starts null; an optional field whose name is absent stays null and reaches the
    // constructor that way.
    var id: String? = null
    var email: String? = null
    var profileImageUrl: String? = null
    var gender: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var screenName: String? = null
    var birthDate: String? = null
    var height: Double? = null
    var weight: Double? = null
    var units: String? = null
    var bag: UserBag? = null
    var hrm: UserHrm? = null
    var hrmZones: List<HrmZoneData>? = null
    var hideScore: Boolean? = null
    var goalStreak: GoalStreak? = null
    // These flags separate an explicit JSON null from an absent name, so each required field
    // yields exactly one message: unexpectedNull inside the loop or missingProperty after it,
    // never both.
    var idWasNull = false
    var emailWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, except that a null id or email keeps its
      // flag and error even if a later valid value arrives.
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("id", "id", reader).message
            idWasNull = true
          } else {
            id = value
          }
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("email", "email", reader).message
            emailWasNull = true
          } else {
            email = value
          }
        }
        2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
        3 -> gender = nullableStringAdapter.fromJson(reader)
        4 -> firstName = nullableStringAdapter.fromJson(reader)
        5 -> lastName = nullableStringAdapter.fromJson(reader)
        6 -> screenName = nullableStringAdapter.fromJson(reader)
        7 -> birthDate = nullableStringAdapter.fromJson(reader)
        8 -> height = nullableDoubleAdapter.fromJson(reader)
        9 -> weight = nullableDoubleAdapter.fromJson(reader)
        10 -> units = nullableStringAdapter.fromJson(reader)
        11 -> bag = nullableUserBagAdapter.fromJson(reader)
        12 -> hrm = nullableUserHrmAdapter.fromJson(reader)
        13 -> hrmZones = nullableListOfNullableEAdapter.fromJson(reader)
        14 -> hideScore = nullableBooleanAdapter.fromJson(reader)
        15 -> goalStreak = nullableGoalStreakAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes the unknown value, leaving the reader positioned at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":null} with no email ends with two messages, one for the null id and one
    // for the missing email, joined by a newline below.
    if (!idWasNull && id == null) {
      errors = errors + Util.missingProperty("id", "id", reader).message
    }
    if (!emailWasNull && email == null) {
      errors = errors + Util.missingProperty("email", "email", reader).message
    }
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The non-null assertions hold because an empty error set means both id and email were
    // assigned a value.
    return UserData(
      id = id!!,
      email = email!!,
      profileImageUrl = profileImageUrl,
      gender = gender,
      firstName = firstName,
      lastName = lastName,
      screenName = screenName,
      birthDate = birthDate,
      height = height,
      weight = weight,
      units = units,
      bag = bag,
      hrm = hrm,
      hrmZones = hrmZones,
      hideScore = hideScore,
      goalStreak = goalStreak
    )
  }

  /**
   * Rejects a null object instead of writing JSON null. Every field name is then written, and null
   * optional values go through their nullable adapters, so whether they appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: UserData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value_.profileImageUrl)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("screenName")
    nullableStringAdapter.toJson(writer, value_.screenName)
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value_.birthDate)
    writer.name("height")
    nullableDoubleAdapter.toJson(writer, value_.height)
    writer.name("weight")
    nullableDoubleAdapter.toJson(writer, value_.weight)
    writer.name("units")
    nullableStringAdapter.toJson(writer, value_.units)
    writer.name("bag")
    nullableUserBagAdapter.toJson(writer, value_.bag)
    writer.name("hrm")
    nullableUserHrmAdapter.toJson(writer, value_.hrm)
    writer.name("hrmZones")
    nullableListOfNullableEAdapter.toJson(writer, value_.hrmZones)
    writer.name("hideScore")
    nullableBooleanAdapter.toJson(writer, value_.hideScore)
    writer.name("goalStreak")
    nullableGoalStreakAdapter.toJson(writer, value_.goalStreak)
    writer.endObject()
  }
}
