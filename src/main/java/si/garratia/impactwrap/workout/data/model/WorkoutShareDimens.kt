package si.garratia.impactwrap.workout.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Dimensions used when sharing a workout.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WorkoutShareDimens(
    val width: Int,
    val height: Int
)
