/*
 * Pairs a user ID with a sensor ID and a ratio defaulting to 1.0.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutUser(
    val userId: String,
    val sensorId: String,
    val ratio: Double = 1.0
)
