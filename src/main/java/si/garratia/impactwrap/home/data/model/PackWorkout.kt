/*
 * Holds one workout entry of a pack. workoutTemplate, qualified with ObjectId, is the only
 * required field; the rest are optional metadata, media lists, completion state and a count.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.workout.data.model.Coach
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.ParentWorkoutTemplate
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

/**
 * Moshi reads and writes this class through PackWorkoutJsonAdapter, which throws if
 * workoutTemplate is null or absent.
 */
@JsonClass(generateAdapter = true)
data class PackWorkout(
    val isUserWorkoutTemplate: Boolean?,
    val workoutId: String?,
    @ObjectId(idKey = ["id"]) val workoutTemplate: ParentWorkoutTemplate,
    val title: String?,
    val description: String?,
    val durationSeconds: Double?,
    val difficulty: String?,
    val coach: Coach?,
    val tags: List<FeedTag>?,
    val media: List<Media>?,
    val verticalMedia: List<Media>?,
    val completion: PackCompletion?,
    val completedWorkoutsCount: Int?
)
