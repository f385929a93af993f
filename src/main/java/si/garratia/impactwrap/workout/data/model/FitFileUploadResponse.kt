/*
 * Holds one required workoutId string read from JSON.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FitFileUploadResponse(
    val workoutId: String
)
