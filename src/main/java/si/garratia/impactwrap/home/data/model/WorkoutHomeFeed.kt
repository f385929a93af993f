package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

/** The workouts feed. */
@JsonClass(generateAdapter = true)
data class WorkoutHomeFeed(val items: List<HomeFeedItem.Workout>)
