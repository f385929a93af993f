/*
 * Converts AchievementData to and from JSON with Moshi. fromJson walks the object once, matching
 * each name against a fixed option list and decoding its value with one of four adapters built
 * from the Moshi instance in the constructor. A null or absent field is not rejected at once: each
 * problem goes into an error set, and after the object closes all of them are thrown together in
 * one JsonDataException. toJson writes the eight fields in a fixed order and refuses a null value.
 */
package si.garratia.impactwrap.achievements.module


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import si.garratia.impactwrap.workout.data.model.Media

class AchievementDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AchievementData>() {

    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * branches 0 to 7 in fromJson; reordering only this list would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("availableToFranchises", "badge", "description", "earnedCount",
            "isEnabled", "isSecret", "name", "type")

    /**
     * One adapter serves all three Boolean fields: availableToFranchises, isEnabled and isSecret.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "availableToFranchises")

    /**
     * Decodes badge as a list of Media, handing each element to the Media adapter of the Moshi
     * instance.
     */
    private val listOfNullableEAdapter: JsonAdapter<List<Media>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
            "badge")

    /**
     * Shared by description, name and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "earnedCount")

    /**
     * Expects the reader at the start of an object, and either returns an AchievementData with
     * every field set or throws.
     */
    override fun fromJson(reader: JsonReader): AchievementData {
        var availableToFranchises: Boolean? = null
        var badge: List<Media>? = null
        var description: String? = null
        var earnedCount: Int? = null
        var isEnabled: Boolean? = null
        var isSecret: Boolean? = null
        var name: String? = null
        var type: String? = null
        // Collects every problem found, so one exception reports all of them instead of stopping
        // at the first.
        var nonNullConstructorErrors: Set<String> = emptySet()
        // Each flag records that a field's null was already reported, so the check after the loop
        // does not report it a second time as missing.
        var `availableToFranchises$missing` = false
        var `badge$missing` = false
        var `description$missing` = false
        var `earnedCount$missing` = false
        var `isEnabled$missing` = false
        var `isSecret$missing` = false
        var `name$missing` = false
        var `type$missing` = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the reader lands on the next name.
                    reader.skipValue()
                }
                0 -> {
                    val value = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is recorded rather than thrown at once. If the same
                    // key appears again with a non-null value, that value is still assigned, but
                    // the recorded error keeps the parse failing.
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("availableToFranchises",
                                "availableToFranchises", reader).message!!
                        `availableToFranchises$missing` = true
                    } else availableToFranchises = value
                }
                1 -> {
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("badge", "badge", reader).message!!
                        `badge$missing` = true
                    } else badge = value
                }
                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("description", "description", reader).message!!
                        `description$missing` = true
                    } else description = value
                }
                3 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("earnedCount", "earnedCount", reader).message!!
                        `earnedCount$missing` = true
                    } else earnedCount = value
                }
                4 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("isEnabled", "isEnabled", reader).message!!
                        `isEnabled$missing` = true
                    } else isEnabled = value
                }
                5 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("isSecret", "isSecret", reader).message!!
                        `isSecret$missing` = true
                    } else isSecret = value
                }
                6 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("name", "name", reader).message!!
                        `name$missing` = true
                    } else name = value
                }
                7 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        nonNullConstructorErrors += unexpectedNull("type", "type", reader).message!!
                        `type$missing` = true
                    } else type = value
                }
            }
        }
        reader.endObject()
        // A field counts as missing only if it never appeared and was not already reported as
        // null. For example, {"badge": null} gives badge one unexpected-null error and each of the
        // other seven fields a missing-property error, so the exception carries eight lines.
        if (!`availableToFranchises$missing` && availableToFranchises == null) {
            nonNullConstructorErrors += missingProperty("availableToFranchises", "availableToFranchises", reader).message!!
        }
        if (!`badge$missing` && badge == null) {
            nonNullConstructorErrors += missingProperty("badge", "badge", reader).message!!
        }
        if (!`description$missing` && description == null) {
            nonNullConstructorErrors += missingProperty("description", "description", reader).message!!
        }
        if (!`earnedCount$missing` && earnedCount == null) {
            nonNullConstructorErrors += missingProperty("earnedCount", "earnedCount", reader).message!!
        }
        if (!`isEnabled$missing` && isEnabled == null) {
            nonNullConstructorErrors += missingProperty("isEnabled", "isEnabled", reader).message!!
        }
        if (!`isSecret$missing` && isSecret == null) {
            nonNullConstructorErrors += missingProperty("isSecret", "isSecret", reader).message!!
        }
        if (!`name$missing` && name == null) {
            nonNullConstructorErrors += missingProperty("name", "name", reader).message!!
        }
        if (!`type$missing` && type == null) {
            nonNullConstructorErrors += missingProperty("type", "type", reader).message!!
        }
        if (nonNullConstructorErrors.any()) throw JsonDataException(nonNullConstructorErrors.joinToString(separator = "\n"))
        // These assertions cannot fail, because any field still null has put an error in the set
        // and the line above has thrown.
        return AchievementData(
                availableToFranchises = availableToFranchises!!,
                badge = badge!!,
                description = description!!,
                earnedCount = earnedCount!!,
                isEnabled = isEnabled!!,
                isSecret = isSecret!!,
                name = name!!,
                type = type!!
        )
    }

    override fun toJson(writer: JsonWriter, value: AchievementData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the same eight names that fromJson accepts, each through the adapter used to read
        // it, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("availableToFranchises")
        booleanAdapter.toJson(writer, value.availableToFranchises)
        writer.name("badge")
        listOfNullableEAdapter.toJson(writer, value.badge)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("earnedCount")
        intAdapter.toJson(writer, value.earnedCount)
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("isSecret")
        booleanAdapter.toJson(writer, value.isSecret)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The 45 only presizes the builder; the result is the 37-character text
     * GeneratedJsonAdapter(AchievementData).
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AchievementData").append(')') }
}
