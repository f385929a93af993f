package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

/**
 * Extra data of a workout-history feed item: the finished workout it shows.
 */
@JsonClass(generateAdapter = true)
data class WorkoutHistoryAdditionalProperties(
    @ObjectId(idKey = ["id"]) val workoutHistoryData: WorkoutSummary
) {
    /** The finished workout, as the home feed reads it. */
    val summary: WorkoutSummary get() = workoutHistoryData
}
