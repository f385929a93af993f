package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/**
 * The coach of a workout or a pack, with the photos or clips that show them.
 */
@JsonClass(generateAdapter = true)
data class Coach(
    val id: String,
    val name: String,
    val media: List<Media>
)
