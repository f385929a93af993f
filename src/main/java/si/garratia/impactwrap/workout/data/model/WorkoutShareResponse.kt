package si.garratia.impactwrap.workout.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Response holding the URL of a shared workout.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WorkoutShareResponse(
    val shareUrl: String
)
