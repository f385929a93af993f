package userdata

import app.parsing.ParseException
import app.util.FieldReader
import app.util.InvalidFormatException

data class UserProfile(
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val gender: String,
    val height: Double?,
    val weight: Double?,
    val units: String,
    val screenName: String?,
    val hideScore: Boolean,
    val tags: List<Any>?,
    val workoutLocation: String,
    val gymUid: String?,
    val bag: Bag?,
    val profileImageUrl: String?,
    val hrm: HrmDevice?
) {
    companion object UserProfileParser {
        fun parse(key: String, data: Map<String, Any?>): UserProfile = try {
            // Nested objects are read before the plain fields
            val bag = optionalField<Map<String, Any?>>(data["bag"], "bag")?.let {
                // Nested parse failures carry "User <key>" as the id and are wrapped once more by
                // the catch below.
                Bag.CREATOR.parse("User $key", it)
            }
            val hrm = optionalField<Map<String, Any?>>(data["hrm"], "hrm")?.let {
                HrmDevice.parse("User $key", it)
            }
            val profile = UserProfile(
                firstName = FieldReader.readString(data["firstName"], "UserProfile.firstName"),
                lastName = FieldReader.readString(data["lastName"], "UserProfile.lastName"),
                birthDate = FieldReader.readString(data["birthDate"], "UserProfile.birthDate"),
                gender = FieldReader.readString(data["gender"], "UserProfile.gender")
                    ?: "undisclosed",
                height = optionalField<Number>(data["height"], "UserProfile.height")?.toDouble(),
                weight = optionalField<Number>(data["weight"], "UserProfile.weight")?.toDouble(),
                units = FieldReader.readString(data["units"], "UserProfile.units")
                    ?: "imperial",
                screenName = FieldReader.readString(data["screenName"], "UserProfile.screenName"),
                hideScore = optionalField<Boolean>(data["hideScore"], "UserProfile.hideScore") ?: false,
                tags = optionalField<List<Any>>(data["tags"], "tags"),
                workoutLocation = FieldReader.readString(data["workoutLocation"], "UserProfile.workoutLocation")
                    ?: "home",
                gymUid = FieldReader.readString(data["gymUid"], "UserProfile.gymUid"),
                profileImageUrl = FieldReader.readString(data["profileImageUrl"], "UserProfile.profileImageUrl"),
                bag = bag,
                hrm = hrm
            )
            profile
        } catch (e: Exception) {
            // Every parse error, including ones from FieldReader and the nested parsers, surfaces
            // as InvalidFormatException naming the user key.
            throw InvalidFormatException("Object $key has invalid format", e)
        }
    }
}

// Reads an optional field, failing only when it is present with the wrong type
private inline fun <reified T : Any> optionalField(value: Any?, fieldName: String): T? {
    // Absent and null values are treated alike and never throw.
    if (value == null) return null
    return value as? T
        ?: throw ParseException("$fieldName should be ${T::class.javaObjectType.name}, but is ${value.javaClass.name}")
}
