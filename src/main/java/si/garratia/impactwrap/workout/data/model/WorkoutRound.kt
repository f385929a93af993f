package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing a workout round together with its sensors.
 */
@JsonClass(generateAdapter = true)
data class WorkoutRound(
    val title: String,
    val type: String,
    val start: Long,
    val end: Long,
    val sensors: List<WorkoutSensor>
)
