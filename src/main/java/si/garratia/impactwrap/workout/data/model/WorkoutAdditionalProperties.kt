package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

/**
 * Additional properties of a workout.
 */
@JsonClass(generateAdapter = true)
public data class WorkoutAdditionalProperties(
    val isUserWorkoutTemplate: Boolean,
    val durationSeconds: Int?,
    val difficulty: String?,
    val description: String?,
    val coach: Coach?,
    @ObjectId(idKey = ["id"])
    val workoutTemplate: ParentWorkoutTemplate
)
