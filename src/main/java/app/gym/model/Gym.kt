/*
 * Builds a Gym from a loosely typed map of field values, checking each field's type by hand.
 * Numeric fields accept any Number and are narrowed to Double or Int. name and logoUrl must be
 * present Strings, and the other optional strings go through asNonEmptyString. color is parsed as
 * ARGB text, but a value that fails to parse is logged and dropped instead of failing the whole
 * object. Every failure inside fromMap, whether a ParseException, a cast error or anything else,
 * is rewrapped as an InvalidFormatException naming the object id.
 */
package app.gym.model

import app.util.parseArgbColor
import app.util.asNonEmptyString
import app.util.InvalidFormatException
import logging.ErrorLogger
import app.errors.ParseException

data class Gym(
    val id: String,
    val name: String,
    val address: String?,
    val phoneNumber: String?,
    val latitude: Double?,
    val longitude: Double?,
    val gymUrl: String?,
    val imageUrl: String?,
    val logoUrl: String,
    val rating: Int?,
    val ratingsCount: Int?,
    val facebook: String?,
    val twitter: String?,
    val instagram: String?,
    val trainingTypes: List<String>,
    val color: Int?
) {
    companion object {

        /**
         * The whole body is one try expression, so the Gym built at the end is the function's
         * value, and any exception becomes an InvalidFormatException with the original as its
         * cause.
         */
        fun fromMap(id: String, data: Map<String, Any>) = try {
            val latitude = data["latitude"]?.let {
                try {
                    // Casting to Number rather than Double lets an integer such as 51 be accepted
                    // and widened to 51.0.
                    it as Number
                } catch (ex: ClassCastException) {
                    throw ParseException("Gym.latitude should be ${Number::class.java.name}, but is ${it.javaClass.name}")
                }
            }?.toDouble()
            val longitude = data["longitude"]?.let {
                try {
                    it as Number
                } catch (ex: ClassCastException) {
                    throw ParseException("Gym.longitude should be ${Number::class.java.name}, but is ${it.javaClass.name}")
                }
            }?.toDouble()
            val color = data["color"]?.let {
                try {
                    it as String
                } catch (ex: ClassCastException) {
                    throw ParseException("Gym.color should be ${String::class.java.name}, but is ${it.javaClass.name}")
                }
            }?.let {
                try {
                    // Only parse failures are forgiven here: a non-String color still throws
                    // above, but a string that parseArgbColor rejects is logged with the gym id
                    // and gives a null color.
                    parseArgbColor(it)
                } catch (ex: Exception) {
                    ErrorLogger.d(ex, "Gym %s color parsing error", id)
                    null
                }
            }

            // name and logoUrl are required: a missing key throws, and so does a value that is not
            // a String.
            val nameValue = data["name"] ?: throw ParseException("Missing field Gym.name")
            val name = try {
                nameValue as String
            } catch (ex: ClassCastException) {
                throw ParseException("Gym.name should be ${String::class.java.name}, but is ${nameValue.javaClass.name}")
            }
            val address = data["address"].asNonEmptyString("Gym.address")
            val phoneNumber = data["phoneNumber"].asNonEmptyString("Gym.phoneNumber")
            val gymUrl = data["gymUrl"].asNonEmptyString("Gym.gymUrl")
            val imageUrl = data["imageUrl"].asNonEmptyString("Gym.imageUrl")
            val logoUrlValue = data["logoUrl"] ?: throw ParseException("Missing field Gym.logoUrl")
            val logoUrl = try {
                logoUrlValue as String
            } catch (ex: ClassCastException) {
                throw ParseException("Gym.logoUrl should be ${String::class.java.name}, but is ${logoUrlValue.javaClass.name}")
            }
            // toInt truncates, so a rating stored as 4.7 becomes 4.
            val rating = data["rating"]?.let {
                try {
                    it as Number
                } catch (ex: ClassCastException) {
                    throw ParseException("Gym.rating should be ${Number::class.java.name}, but is ${it.javaClass.name}")
                }
            }?.toInt()
            val ratingsCount = data["ratingsCount"]?.let {
                try {
                    it as Number
                } catch (ex: ClassCastException) {
                    throw ParseException("Gym.ratingsCount should be ${Number::class.java.name}, but is ${it.javaClass.name}")
                }
            }?.toInt()
            val facebook = data["facebook"].asNonEmptyString("Gym.facebook")
            val twitter = data["twitter"].asNonEmptyString("Gym.twitter")
            val instagram = data["instagram"].asNonEmptyString("Gym.instagram")
            // Every element must be a non-null String; the list itself is kept as is
            val trainingTypes = data["trainingTypes"]?.let { value ->
                val list = value as List<*>
                // A value that is not a List fails the cast above before this loop runs, and the
                // outer handler catches it; a missing key gives an empty list.
                for (item in list) {
                    item as String
                }
                // This unchecked cast holds only because the loop above has already cast every
                // element to String.
                @Suppress("UNCHECKED_CAST")
                list as List<String>
            } ?: emptyList()

            Gym(
                id,
                name,
                address,
                phoneNumber,
                latitude,
                longitude,
                gymUrl,
                imageUrl,
                logoUrl,
                rating,
                ratingsCount,
                facebook,
                twitter,
                instagram,
                trainingTypes,
                color
            )
        } catch (ex: Exception) {
            throw InvalidFormatException("Object $id has invalid format", ex)
        }
    }
}
