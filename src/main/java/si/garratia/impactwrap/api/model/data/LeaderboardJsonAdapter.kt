/*
 * Reads and writes a Leaderboard as a JSON object with eight keys. The options table fixes the key
 * order, so the index returned by selectName picks the branch in fromJson, and each branch uses an
 * adapter built once from the constructor's Moshi instance. Five properties are required. Each of
 * them has a local variable and a WasNull flag, which tell a missing key apart from an explicit
 * null. Every resulting message is thrown at once after the object is read. The three nullable
 * properties simply take what their adapter returns, including null.
 */
package si.garratia.impactwrap.api.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

/**
 * ```
 * @com.squareup.moshi.Json(name = "id")
 * public val id: String,
 *
 * @com.squareup.moshi.Json(name = "name")
 * public val name: String,
 *
 * @com.squareup.moshi.Json(name = "participants")
 * public val participants: List<LeaderboardUser>,
 *
 * @com.squareup.moshi.Json(name = "description")
 * public val description: String,
 *
 * @com.squareup.moshi.Json(name = "ranked")
 * public val ranked: Boolean,
 *
 * @com.squareup.moshi.Json(name = "ranking")
 * public val ranking: LeaderboardRanking?,
 *
 * @com.squareup.moshi.Json(name = "type")
 * public val type: LeaderboardType?,
 *
 * @com.squareup.moshi.Json(name = "numberOfParticipants")
 * public val numberOfParticipants: Int?,
 * ```
 */
class LeaderboardJsonAdapter(moshi: Moshi) : JsonAdapter<Leaderboard>() {

    /**
     * Index 0 is "id" and index 7 is "numberOfParticipants", matching the when branches in
     * fromJson. Inserting or reordering a name here shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "id", "name", "participants", "description", "ranked", "ranking", "type",
        "numberOfParticipants"
    )


    /**
     * This one adapter serves id, name and description, even though it was requested with the "id"
     * label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Element parsing is delegated to whatever adapter this Moshi instance holds for
     * LeaderboardUser.
     */
    private val listOfNullableEAdapter: JsonAdapter<List<LeaderboardUser>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LeaderboardUser::class.java),
            emptySet(),
            "participants")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "ranked")

    private val nullableLeaderboardRankingAdapter: JsonAdapter<LeaderboardRanking> =
        moshi.adapter(LeaderboardRanking::class.java, emptySet(), "ranking")

    private val nullableLeaderboardTypeAdapter: JsonAdapter<LeaderboardType> =
        moshi.adapter(LeaderboardType::class.java, emptySet(), "type")

    /**
     * The boxed Integer type is requested so that numberOfParticipants can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "numberOfParticipants")

    override fun fromJson(reader: JsonReader): Leaderboard {
        // This set collects every problem across all properties, so a caller sees all bad or
        // missing fields in one exception rather than only the first.
        var errors = emptySet<String?>()
        reader.beginObject()

        var id: String? = null

        var name: String? = null

        var participants: List<LeaderboardUser>? = null

        var description: String? = null

        var ranked: Boolean? = null

        var ranking: LeaderboardRanking? = null

        var type: LeaderboardType? = null

        var numberOfParticipants: Int? = null

        // Only the five required properties get a flag. The three optional ones need none, because
        // null is a valid final value for them.
        var idWasNull = false
        var nameWasNull = false
        var participantsWasNull = false
        var descriptionWasNull = false
        var rankedWasNull = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    // An explicit null is reported now and flagged. A later duplicate key with a
                    // real value fills the variable, but the error stays in the set and still
                    // causes the throw.
                    if (value == null) {
                        errors = errors + Util.unexpectedNull("id", "id", reader).message
                        idWasNull = true
                    } else id = value
                }
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull("name", "name", reader).message
                        nameWasNull = true
                    } else name = value
                }
                2 -> {
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        errors =
                            errors + Util.unexpectedNull("participants", "participants",
                                reader).message
                        participantsWasNull = true
                    } else participants = value
                }
                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors =
                            errors + Util.unexpectedNull("description", "description",
                                reader).message
                        descriptionWasNull = true
                    } else description = value
                }
                4 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull("ranked", "ranked", reader).message
                        rankedWasNull = true
                    } else ranked = value
                }
                // A repeated "ranking" key replaces the earlier value, and an explicit null clears
                // it. The same holds for type and numberOfParticipants.
                5 -> {
                    ranking = nullableLeaderboardRankingAdapter.fromJson(reader)
                }
                6 -> {
                    type = nullableLeaderboardTypeAdapter.fromJson(reader)
                }
                7 -> {
                    numberOfParticipants = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A missing property is only reported when no explicit null was already reported
        if (id == null && !idWasNull) {
            errors = errors + Util.missingProperty("id", "id", reader).message
        }
        if (name == null && !nameWasNull) {
            errors = errors + Util.missingProperty("name", "name", reader).message
        }
        if (participants == null && !participantsWasNull) {
            errors =
                errors + Util.missingProperty("participants", "participants", reader).message
        }
        if (description == null && !descriptionWasNull) {
            errors =
                errors + Util.missingProperty("description", "description", reader).message
        }
        if (ranked == null && !rankedWasNull) {
            errors = errors + Util.missingProperty("ranked", "ranked", reader).message
        }
        // Example: the input {"id":"a","name":null} yields four messages. These are an unexpected
        // null for name, then missing participants, description and ranked, joined by newlines.
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // Each !! holds: any required variable still null here means its error was added, so the
        // throw above already ran.
        return Leaderboard(
            id!!,
            name!!,
            participants!!,
            description!!,
            ranked!!,
            ranking,
            type,
            numberOfParticipants,
        )
    }

    /**
     * All eight keys are written in the options order, even for null optional values. Whether
     * those nulls reach the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Leaderboard?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("participants")
        listOfNullableEAdapter.toJson(writer, value_.participants)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("ranked")
        booleanAdapter.toJson(writer, value_.ranked)
        writer.name("ranking")
        nullableLeaderboardRankingAdapter.toJson(writer, value_.ranking)
        writer.name("type")
        nullableLeaderboardTypeAdapter.toJson(writer, value_.type)
        writer.name("numberOfParticipants")
        nullableIntAdapter.toJson(writer, value_.numberOfParticipants)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(Leaderboard)")
        return sb.toString()
    }
}
