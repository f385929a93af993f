package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonClass

import si.garratia.impactwrap.workout.data.model.Media

/**
 * Moshi reads this with AchievementDataJsonAdapter; every field is non-null, so each one must be
 * present in the JSON and not null.
 */
@JsonClass(generateAdapter = true)
data class AchievementData(
    val availableToFranchises: Boolean,
    val badge: List<Media>,
    val description: String,
    val earnedCount: Int,
    val isEnabled: Boolean,
    val isSecret: Boolean,
    val name: String,
    val type: String,
) {
    /** The achievement's name, as the screens call it. */
    val title: String get() = name

    /** The badge images, as the screens call them. */
    val media: List<Media> get() = badge
}
