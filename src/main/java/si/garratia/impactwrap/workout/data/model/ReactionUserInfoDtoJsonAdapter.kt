/*
 * Converts ReactionUserInfoDto to and from JSON with Moshi. fromJson reads the object key by key,
 * routes each known key to a shared string adapter, collects every null or missing required field
 * into one error set, and builds the DTO only after all checks pass. A bit mask records whether
 * profileImageUrl appeared, and that picks the constructor call. toJson writes all five keys in a
 * fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ReactionUserInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReactionUserInfoDto>() {
    /**
     * Key order fixes the indexes selectName returns, from 0 for timestamp to 4 for
     * profileImageUrl, and these match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp","userId","userName","displayName","profileImageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "displayName")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReactionUserInfoDto").append(')') }

    override fun fromJson(reader: JsonReader): ReactionUserInfoDto {
        var timestamp: String? = null
        var userId: String? = null
        var userName: String? = null
        var displayName: String? = null
        var profileImageUrl: String? = null
        // Cleared bit 4 means profileImageUrl was present in the JSON
        var mask: Int = -1
        // Set only on an explicit JSON null, so that field is not reported a second time as
        // missing.
        var timestampWasNull = false
        var userIdWasNull = false
        var userNameWasNull = false
        // Messages accumulate so one exception lists every bad field; because this is a set,
        // identical messages appear once.
        var errors = emptySet<String?>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    // If the key repeats, the flag stays set even when a later value is non-null,
                    // so parsing still fails.
                    if (timestamp == null) {
                        errors = errors + Util.unexpectedNull("timestamp", "timestamp", reader).message
                        timestampWasNull = true
                    }

                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        errors = errors + Util.unexpectedNull("userId", "userId", reader).message
                        userIdWasNull = true
                    }
                }
                2 -> {
                    userName = stringAdapter.fromJson(reader)
                    if (userName == null) {
                        errors = errors + Util.unexpectedNull("userName", "userName", reader).message
                        userNameWasNull = true
                    }
                }
                3 -> displayName = nullableStringAdapter.fromJson(reader)
                4 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFEF is -17 as an Int, and -1 and -17 gives -17; this happens even
                    // when the value read is null.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (timestamp == null && !timestampWasNull) {
            errors = errors + Util.missingProperty("timestamp", "timestamp", reader).message
        }
        if (userId == null && !userIdWasNull) {
            errors = errors + Util.missingProperty("userId", "userId", reader).message
        }
        if (userName == null && !userNameWasNull) {
            errors = errors + Util.missingProperty("userName", "userName", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // -17 means profileImageUrl appeared, so its value, possibly null, is passed; otherwise
        // the four-argument call keeps the constructor's default for that property.
        return if (mask == -17) {
            ReactionUserInfoDto(
            timestamp = timestamp!!,
            userId = userId!!,
            userName = userName!!,
            displayName = displayName,
            profileImageUrl = profileImageUrl
            )
        } else {
            ReactionUserInfoDto(
            timestamp = timestamp!!,
            userId = userId!!,
            userName = userName!!,
            displayName = displayName
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReactionUserInfoDto?) {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        // Whether a null value is written or its key dropped depends on the writer's
        // serializeNulls setting.
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, value.profileImageUrl)
        writer.endObject()
    }


}
