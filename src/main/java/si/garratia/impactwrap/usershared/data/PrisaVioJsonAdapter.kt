/*
 * Converts PrisaVio objects to and from JSON objects for Moshi. The constructor builds one
 * delegate adapter per field type from the given Moshi instance, and both directions reuse them.
 * fromJson reads keys in any order into local variables and gathers every problem with the
 * required id and name fields before throwing them together. toJson always writes all 18 keys in a
 * fixed order, including those whose value is null.
 */
package si.garratia.impactwrap.usershared.data


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util

class PrisaVioJsonAdapter(moshi: Moshi) : JsonAdapter<PrisaVio>() {

    /**
     * selectName returns the position of a key in this list, and those positions are the branch
     * numbers in fromJson, so reordering or inserting a name here means renumbering every branch
     * there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "address", "imageUrl", "logoUrl",
            "color", "latitude", "longitude", "rating", "ratingsCount", "trainingTypes", "phoneNumber",
            "gymUrl", "facebook", "twitter", "instagram", "userJoinStatus", "distance")

    /**
     * Typed non-null, yet it can still hand back null for a JSON null, which fromJson checks for
     * explicitly.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * javaObjectType asks for the boxed Double, so the adapter can produce null as well as a
     * number.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ratingsCount")

    /**
     * Reads a JSON array as a List of String; the same adapter writes the list back out in toJson.
     */
    private val nullableListOfNullableEAdapter: JsonAdapter<List<String?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "trainingTypes")

    override fun fromJson(reader: JsonReader): PrisaVio {
        var id: String? = null
        var name: String? = null
        var address: String? = null
        var imageUrl: String? = null
        var logoUrl: String? = null
        var color: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var rating: Double? = null
        var ratingsCount: Int? = null
        var trainingTypes: List<String?>? = null
        var phoneNumber: String? = null
        var gymUrl: String? = null
        var facebook: String? = null
        var twitter: String? = null
        var instagram: String? = null
        var userJoinStatus: String? = null
        var distance: Double? = null
        // Collects messages rather than failing on the first problem, so a single exception can
        // report both required fields at once; each += builds a new set.
        var errors = emptySet<String?>()
        reader.beginObject()
        // These flags record that an explicit null was already reported, which stops the
        // missing-property check below from adding a second message for the same field.
        var id_set = false
        var name_set = false
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys get -1 and are skipped together with their value, so extra
                    // fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field is recorded as an error, but reading
                    // continues with the next key.
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors += Util.unexpectedNull("id", "id", reader).message
                        id_set = true
                    } else {
                        id = value
                    }
                }
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors += Util.unexpectedNull("name", "name", reader).message
                        name_set = true
                    } else {
                        name = value
                    }
                }
                // Nullable fields take JSON null as is, and a key that never appears leaves its
                // variable at null.
                2 -> address = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
                4 -> logoUrl = nullableStringAdapter.fromJson(reader)
                5 -> color = nullableStringAdapter.fromJson(reader)
                6 -> latitude = nullableDoubleAdapter.fromJson(reader)
                7 -> longitude = nullableDoubleAdapter.fromJson(reader)
                8 -> rating = nullableDoubleAdapter.fromJson(reader)
                9 -> ratingsCount = nullableIntAdapter.fromJson(reader)
                10 -> trainingTypes = nullableListOfNullableEAdapter.fromJson(reader)
                11 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                12 -> gymUrl = nullableStringAdapter.fromJson(reader)
                13 -> facebook = nullableStringAdapter.fromJson(reader)
                14 -> twitter = nullableStringAdapter.fromJson(reader)
                15 -> instagram = nullableStringAdapter.fromJson(reader)
                16 -> userJoinStatus = nullableStringAdapter.fromJson(reader)
                17 -> distance = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Reports a missing id only when no null error was recorded for it already.
        if (!id_set && id == null) {
            errors += Util.missingProperty("id", "id", reader).message
        }
        if (!name_set && name == null) {
            errors += Util.missingProperty("name", "name", reader).message
        }
        // Example: the input {"name":null} yields an unexpected-null message for name and a
        // missing-property message for id, thrown as one JsonDataException with the two messages
        // on separate lines.
        if (errors.isNotEmpty()) {
            throw com.squareup.moshi.JsonDataException(errors.joinToString("\n"))
        }
        // The !! cannot throw here: a null id or name always adds an error, either unexpected-null
        // or missing, and any error causes the throw above.
        return PrisaVio(
                id = id!!,
                name = name!!,
                address = address,
                imageUrl = imageUrl,
                logoUrl = logoUrl,
                color = color,
                latitude = latitude,
                longitude = longitude,
                rating = rating,
                ratingsCount = ratingsCount,
                trainingTypes = trainingTypes,
                phoneNumber = phoneNumber,
                gymUrl = gymUrl,
                facebook = facebook,
                twitter = twitter,
                instagram = instagram,
                userJoinStatus = userJoinStatus,
                distance = distance
        )
    }

    /**
     * Rejects a null PrisaVio outright. Only the fields inside the object may be null, and each is
     * written through its nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: PrisaVio?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, with the two required fields
        // first.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("rating")
        nullableDoubleAdapter.toJson(writer, value.rating)
        writer.name("ratingsCount")
        nullableIntAdapter.toJson(writer, value.ratingsCount)
        writer.name("trainingTypes")
        nullableListOfNullableEAdapter.toJson(writer, value.trainingTypes)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("gymUrl")
        nullableStringAdapter.toJson(writer, value.gymUrl)
        writer.name("facebook")
        nullableStringAdapter.toJson(writer, value.facebook)
        writer.name("twitter")
        nullableStringAdapter.toJson(writer, value.twitter)
        writer.name("instagram")
        nullableStringAdapter.toJson(writer, value.instagram)
        writer.name("userJoinStatus")
        nullableStringAdapter.toJson(writer, value.userJoinStatus)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type in debugging output.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter").append("(PrisaVio)") }
}
