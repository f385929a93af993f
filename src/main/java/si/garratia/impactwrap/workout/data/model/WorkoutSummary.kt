/*
 * Holds one workout's summary as Moshi parses it from JSON, with its rounds, stations, heart-rate
 * data, comments, reactions and optional leaderboard. A few values are derived from the parsed
 * fields: the session type comes from its raw string, and the own and other comments come from
 * matching each commenter's id to userId.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.LocalDateTime
import si.garratia.impactwrap.api.model.data.Leaderboard
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

/**
 * Moshi generates the adapter for this class, and a non-null field with no default must be present
 * in the JSON.
 */
@JsonClass(generateAdapter = true)
data class WorkoutSummary(
    val id: String,
    val userId: String?,
    val name: String,
    val localStartDate: LocalDateTime,
    val utcStartDate: Instant,
    val gymUid: String? = null,
    val isHomeWorkout: Boolean,
    @Json(name = "sessionType") val sessionTypeString: String?,
    val summary: WorkoutBasicData,
    val rounds: List<WorkoutSummaryRound>?,
    val stations: List<WorkoutSummaryStation>?,
    val gymDisplay: WorkoutGymColors?,
    val templateId: String?,
    val heartRateData: HeartRateData?,
    val comments: List<CommentDto>,
    val leaderboard: Leaderboard? = null,
    val reactions: Map<String, ReactionInfoDto>?,
    val hasAdvancedMetrics: Boolean?,
    val samplingInterval: Int?,
    @ObjectId(idKey = ["id"]) val workoutTemplate: WorkoutTemplate?
) {
    /**
     * Has a getter and no stored value, so the raw string is mapped again on every access. The
     * string is null when the key is absent.
     */
    val sessionType: SessionType
        get() = SessionType.fromApiName(sessionTypeString)

    // First comment written by the workout's own user
    val ownComment = comments.find { it.commenter.id == userId }

    // First comment written by anyone other than the workout's user
    val otherComment = comments.find { it.commenter.id != userId }
}
