/*
 * Holds one scheduled session as Moshi reads it from JSON: its start time, check-in state, trainer
 * and check-in details, media, tags and an optional parent workout template. The session type and
 * difficulty stay as the raw API strings, and computed properties turn them into enums each time
 * they are read.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.SessionType
import si.garratia.impactwrap.workout.data.model.ParentWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutDifficulty

@JsonClass(generateAdapter = true)
data class BrideVan(
    val unpackedSessionId: String?,
    val name: String,
    val localStartDate: LocalDateTime,
    val checkinId: String?,
    val canCheckin: Boolean = false,
    val inProgress: Boolean = false,
    val sessionId: String?,
    val trainerData: SessionTrainerData? = null,
    val checkinData: CheckInData? = null,
    @Json(name = "duration")
    val durationSeconds: Int?,
    @Json(name = "sessionType")
    val sessionTypeString: String,
    val media: List<Media>?,
    val tags: List<FeedTag>?,
    val difficulty: String?,
    val description: String?,
    @ObjectId(idKey = ["id"])
    val workoutTemplate: ParentWorkoutTemplate?
) {

    /**
     * Recomputed from sessionTypeString on every access and never cached, so it always follows the
     * stored string.
     */
    val sessionType: SessionType
        get() = SessionType.fromApiName(sessionTypeString)

    val workoutDifficulty: WorkoutDifficulty?
        get() = try {
            // The text is upper-cased before the lookup, so lower- or mixed-case input matches a
            // constant spelled in capitals; a name with no matching constant makes valueOf throw,
            // and that is caught below.
            difficulty?.let { WorkoutDifficulty.valueOf(it.uppercase()) }
        } catch (e: Exception) {
            // A difficulty with no matching constant gives null, just as a null difficulty does.
            null
        }
}
