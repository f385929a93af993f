package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing one workout sensor and its readings.
 */
@JsonClass(generateAdapter = true)
data class WorkoutSensor(
    val sensorId: String,
    val name: String,
    val readings: List<List<Any>>
)
