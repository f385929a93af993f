/*
 * Converts EditProfileDataRequest to and from JSON, where all thirteen keys are optional and
 * nullable. fromJson starts each local at null, overwrites it only when its key appears, and skips
 * unknown keys, so this method adds no missing or null checks of its own. Unlike the
 * CurrentPrisaVio adapter, it needs no Set flags or message set, because every constructor
 * argument accepts null. toJson writes all thirteen keys in options order, handing null fields to
 * the nullable adapters.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EditProfileDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EditProfileDataRequest>() {
  /**
   * Positions 0 to 12 must line up with the when branches in fromJson; inserting a key mid-list
   * shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "email",
      "firstName",
      "lastName",
      "birthDate",
      "gender",
      "height",
      "weight",
      "units",
      "screenName",
      "hideScore",
      "profileImageUrl",
      "bag",
      "hrm")

  /**
   * One adapter is reused for all eight String fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  /**
   * The boxed Integer type is requested so that a JSON null can be read back as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  /**
   * Boxed Double, so null is accepted; a value such as 72.5 reads as-is, whereas the Int adapter
   * for height would reject a fractional number.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "weight")

  /**
   * Boxed Boolean, so hideScore can stay unset as null instead of being forced to true or false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hideScore")

  private val nullableUserBagAdapter: JsonAdapter<UserBag?> = moshi.adapter(UserBag::class.java,
      emptySet(), "bag")

  private val nullableUserHrmAdapter: JsonAdapter<UserHrm?> = moshi.adapter(UserHrm::class.java,
      emptySet(), "hrm")

  override fun toString(): String = "GeneratedJsonAdapter(EditProfileDataRequest)"

  override fun fromJson(reader: JsonReader): EditProfileDataRequest {
    // Every local starts null, and a key absent from the JSON leaves its field null in the result.
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var gender: String? = null
    var height: Int? = null
    var weight: Double? = null
    var units: String? = null
    var screenName: String? = null
    var hideScore: Boolean? = null
    var profileImageUrl: String? = null
    var bag: UserBag? = null
    var hrm: UserHrm? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit null overwrites it as well.
      when (reader.selectName(options)) {
        0 -> email = nullableStringAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> birthDate = nullableStringAdapter.fromJson(reader)
        4 -> gender = nullableStringAdapter.fromJson(reader)
        5 -> height = nullableIntAdapter.fromJson(reader)
        6 -> weight = nullableDoubleAdapter.fromJson(reader)
        7 -> units = nullableStringAdapter.fromJson(reader)
        8 -> screenName = nullableStringAdapter.fromJson(reader)
        9 -> hideScore = nullableBooleanAdapter.fromJson(reader)
        10 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
        11 -> bag = nullableUserBagAdapter.fromJson(reader)
        12 -> hrm = nullableUserHrmAdapter.fromJson(reader)
        -1 -> {
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument is passed by name, so the class defaults are not used here; absent keys still
    // become null through the locals, which matches those defaults.
    return EditProfileDataRequest(
      email = email,
      firstName = firstName,
      lastName = lastName,
      birthDate = birthDate,
      gender = gender,
      height = height,
      weight = weight,
      units = units,
      screenName = screenName,
      hideScore = hideScore,
      profileImageUrl = profileImageUrl,
      bag = bag,
      hrm = hrm
    )
  }

  override fun toJson(writer: JsonWriter, value: EditProfileDataRequest?) {
    // Nullable writes need the adapter wrapped with nullSafe(), as the message says.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    val editProfileDataRequest = value
    // Keys are emitted in options order; for a null field, name() is still called before the
    // adapter, and with Moshi's null-safe adapters the writer drops that pair unless
    // serializeNulls is enabled.
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.email)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.lastName)
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.birthDate)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.gender)
    writer.name("height")
    nullableIntAdapter.toJson(writer, editProfileDataRequest.height)
    writer.name("weight")
    nullableDoubleAdapter.toJson(writer, editProfileDataRequest.weight)
    writer.name("units")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.units)
    writer.name("screenName")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.screenName)
    writer.name("hideScore")
    nullableBooleanAdapter.toJson(writer, editProfileDataRequest.hideScore)
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, editProfileDataRequest.profileImageUrl)
    writer.name("bag")
    nullableUserBagAdapter.toJson(writer, editProfileDataRequest.bag)
    writer.name("hrm")
    nullableUserHrmAdapter.toJson(writer, editProfileDataRequest.hrm)
    writer.endObject()
  }
}
