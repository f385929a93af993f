/*
 * Reads and writes a LeaderboardUser as a JSON object keyed by the eight names in the options
 * table, whose index order drives the when branches in fromJson. Only displayName is required and
 * tracked with a WasNull flag. The other properties start as null, or false for highlight, so a
 * missing key keeps that start value. Problems are collected in a set and thrown together as one
 * JsonDataException after the whole object is read.
 */
package si.garratia.impactwrap.api.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.streak.GoalStreak

/**
 * ```
 * @com.squareup.moshi.Json(name = "uid")
 * val uid: String?,
 *
 * @com.squareup.moshi.Json(name = "rank")
 * val rank: Int?,
 *
 * @com.squareup.moshi.Json(name = "displayName")
 * val displayName: String,
 *
 * @com.squareup.moshi.Json(name = "displayNameCaption")
 * val displayNameCaption: String? = null,
 *
 * @com.squareup.moshi.Json(name = "profileImageUrl")
 * val profileImageUrl: String? = null,
 *
 * @com.squareup.moshi.Json(name = "highlight")
 * val highlight: Boolean = false,
 *
 * @com.squareup.moshi.Json(name = "score")
 * val score: Int? = null,
 * ```
 */
class LeaderboardUserJsonAdapter(moshi: Moshi) : JsonAdapter<LeaderboardUser>() {

    /**
     * Indexes 0 to 7 map to the when branches below. uid, displayNameCaption and profileImageUrl
     * share one nullable string adapter, and rank and score share one nullable Int adapter.
     */
    private val options = JsonReader.Options.of("uid",
        "rank",
        "displayName",
        "displayNameCaption",
        "profileImageUrl",
        "highlight",
        "score",
        "goalStreak")


    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uid")

    private val nullableIntAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    /**
     * The primitive boolean type is requested, matching the non-null highlight property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "highlight")

    private val nullableGoalStreakAdapter: JsonAdapter<GoalStreak> =
        moshi.adapter(GoalStreak::class.java, emptySet(), "goalStreak")

    override fun fromJson(reader: JsonReader): LeaderboardUser {
        var errors = emptySet<String?>()
        reader.beginObject()

        var uid: String? = null

        var rank: Int? = null

        var displayName: String? = null

        var displayNameCaption: String? = null

        var profileImageUrl: String? = null

        // This starts at false to mirror the constructor default, because the adapter passes every
        // argument explicitly and so never uses the Kotlin defaults.
        var highlight = false

        var score: Int? = null

        var goalStreak: GoalStreak? = null

        // Only displayName needs this flag, since it is the one property checked for absence after
        // the loop.
        var displayNameWasNull = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped with its whole value, so extra fields in a row do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // Optional fields take the adapter's result as is. A later duplicate key, or an
                // explicit null, replaces any earlier value.
                0 -> uid = nullableStringAdapter.fromJson(reader)
                1 -> rank = nullableIntAdapter.fromJson(reader)
                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors =
                            errors + Util.unexpectedNull("displayName", "displayName",
                                reader).message
                        displayNameWasNull = true
                    } else displayName = value
                }
                3 -> {
                    displayNameCaption = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    val value = booleanAdapter.fromJson(reader)
                    // A null highlight adds an error but sets no flag, because highlight has no
                    // missing-property check. A missing key simply keeps false.
                    if (value == null) {
                        errors =
                            errors + Util.unexpectedNull("highlight", "highlight",
                                reader).message
                    } else {
                        highlight = value
                    }
                }
                6 -> score = nullableIntAdapter.fromJson(reader)
                7 -> goalStreak = nullableGoalStreakAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing property is only reported when no explicit null was already reported
        val displayNameMissing = !displayNameWasNull && displayName == null
        if (displayNameMissing) {
            errors =
                errors + Util.missingProperty("displayName", "displayName", reader).message
        }
        // Example: {"highlight":null} with no displayName gives two messages, an unexpected null
        // for highlight and a missing displayName, so the whole row is rejected.
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The !! holds because a null displayName always added an error, so the throw above
        // already ran.
        return LeaderboardUser(
            uid,
            rank,
            displayName!!,
            displayNameCaption,
            profileImageUrl,
            highlight,
            score,
            goalStreak,
        )
    }

    /**
     * Every key, goalStreak included, is written in options order. Null optional values go through
     * their adapters, and the writer's serializeNulls setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: LeaderboardUser?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("displayNameCaption")
        nullableStringAdapter.toJson(writer, value_.displayNameCaption)
        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("highlight")
        booleanAdapter.toJson(writer, value_.highlight)
        writer.name("score")
        nullableIntAdapter.toJson(writer, value_.score)
        writer.name("goalStreak")
        nullableGoalStreakAdapter.toJson(writer, value_.goalStreak)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(LeaderboardUser)")
        return sb.toString()
    }
}
