/*
 * The workout packs answer; packs returns the same list read from workoutPacks.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

/** The workout packs feed. */
@JsonClass(generateAdapter = true)
data class WorkoutPacksHomeFeed(val workoutPacks: List<HomeFeedItem.Pack>) {
    val packs: List<HomeFeedItem.Pack>
        get() = workoutPacks
}
