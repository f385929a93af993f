/*
 * Parses a user profile from a map of raw fields into UserProfile. Missing gender, units and
 * workoutLocation fall back to undisclosed, imperial and home, and hideScore defaults to false.
 * Any error, including one from the nested parsers, is rethrown as InvalidFormatException naming
 * the key.
 */
package userdata

import app.errors.ParseException
import app.util.asNonEmptyString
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
                Bag.CREATOR.fromMap("User $key", it)
            }
            val hrm = optionalField<Map<String, Any?>>(data["hrm"], "hrm")?.let {
                // The label becomes the id in HrmDevice's message, so key abc gives "Object User
                // abc has invalid format", which the catch below then wraps again.
                HrmDevice.parse("User $key", it)
            }
            // Height and weight accept any Number, so an integer 180 becomes 180.0, while a string
            // such as "180" throws instead.
            val profile = UserProfile(
                firstName = data["firstName"].asNonEmptyString("UserProfile.firstName"),
                lastName = data["lastName"].asNonEmptyString("UserProfile.lastName"),
                birthDate = data["birthDate"].asNonEmptyString("UserProfile.birthDate"),
                gender = data["gender"].asNonEmptyString("UserProfile.gender")
                    ?: "undisclosed",
                height = optionalField<Number>(data["height"], "UserProfile.height")?.toDouble(),
                weight = optionalField<Number>(data["weight"], "UserProfile.weight")?.toDouble(),
                units = data["units"].asNonEmptyString("UserProfile.units")
                    ?: "imperial",
                screenName = data["screenName"].asNonEmptyString("UserProfile.screenName"),
                hideScore = optionalField<Boolean>(data["hideScore"], "UserProfile.hideScore") ?: false,
                tags = optionalField<List<Any>>(data["tags"], "tags"),
                workoutLocation = data["workoutLocation"].asNonEmptyString("UserProfile.workoutLocation")
                    ?: "home",
                gymUid = data["gymUid"].asNonEmptyString("UserProfile.gymUid"),
                profileImageUrl = data["profileImageUrl"].asNonEmptyString("UserProfile.profileImageUrl"),
                bag = bag,
                hrm = hrm
            )
            profile
        } catch (e: Exception) {
            // The outer message names the profile key, and the original error, such as one from a
            // nested parser, stays reachable as the cause.
            throw InvalidFormatException("Object $key has invalid format", e)
        }
    }
}

// Reads an optional field, failing only when it is present with the wrong type
private inline fun <reified T : Any> optionalField(value: Any?, fieldName: String): T? {
    // An explicit null is treated like an absent key; for generic targets such as List<Any> or
    // Map, only the outer class is checked, not the element types.
    if (value == null) return null
    return value as? T
        ?: throw ParseException("$fieldName should be ${T::class.javaObjectType.name}, but is ${value.javaClass.name}")
}
