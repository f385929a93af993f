/*
 * Wraps one workout payload under the required workoutData key.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class WorkoutResponse(
  public val workoutData: WorkoutDataResponse
)
