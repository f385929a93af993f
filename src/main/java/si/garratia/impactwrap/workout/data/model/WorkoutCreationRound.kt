package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/**
 * A round of a workout being created.
 *
 * @param rest Rest after the round.
 * @param duration Duration of the round.
 * @param name Name of the round.
 * @param repeat Number of repetitions.
 * @param trackPoints Whether points are tracked.
 */
@JsonClass(generateAdapter = true)
public data class WorkoutCreationRound(
    val rest: Int,
    val duration: Int,
    val name: String,
    val repeat: Int,
    val trackPoints: Boolean = true
)
