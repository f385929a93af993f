/*
 * Holds a workout template with its total duration, which may be null, and its segment count.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass
import kotlin.time.Duration

@JsonClass(generateAdapter = true)
data class ProcessedWorkoutTemplate(
    val template: WorkoutTemplate,
    val totalDuration: Duration?,
    val totalNumSegments: Int
)
