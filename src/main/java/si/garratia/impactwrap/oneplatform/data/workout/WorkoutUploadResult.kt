/*
 * Moshi model with two nullable strings; its adapter is generated.
 */
package si.garratia.impactwrap.oneplatform.data.workout

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutUploadResult(
    val message: String?,
    val workoutId: String?,
)
