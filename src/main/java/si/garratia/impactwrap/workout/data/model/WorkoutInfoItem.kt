/*
 * Holds the data a workout card needs and builds it from a workout response, replacing absent
 * values with defaults.
 */
package si.garratia.impactwrap.workout.data.model

import android.content.Context
import com.squareup.moshi.JsonClass
import app.workouts.extensions.firstImageUrl
import app.workouts.extensions.firstImage
import app.util.formatDuration

/**
 * Workout "Card" item data containing enough information for Adapter to render an item.
 */
@JsonClass(generateAdapter = true)
public data class WorkoutInfoItem(
    val id: String,
    val mainMedia: Media?,
    val title: String,
    val duration: String?,
    val difficulty: WorkoutDifficulty?,
    val tags: List<String>,
    val description: String?,
    val coachName: String?,
    val coachImage: String?,
    val workoutTemplate: ProcessedWorkoutTemplate?,
    val isUserTemplate: Boolean,
    val isOpenSession: Boolean
) {
    companion object {
        /**
         * Null id and title become empty strings, null tags become an empty list and a null
         * user-template flag becomes false. isOpenSession is always false for items built here.
         */
        fun fromWorkoutData(data: WorkoutDataResponse, context: Context): WorkoutInfoItem {
            val id = data.workoutId ?: ""
            // Falls back from the template media to the first vertical media without video, then to
            // the first general media without video.
            val mainMedia = data.workoutTemplate.media
                ?: data.verticalMedia?.firstImage
                ?: data.media?.firstImage
            val title = data.title ?: ""
            // A zero duration is treated as unknown
            var duration = data.durationSeconds?.let {
                // For example, a durationSeconds of 0 or null leaves duration null, while any
                // other value is formatted with the given context.
                it.takeIf { dur -> dur != 0L }?.let { dur ->
                    formatDuration(dur, context)
                }
            }
            val difficulty = data.getDifficultyValue()
            val tags = data.tags?.map { it.name } ?: emptyList()
            val coachName = data.coach?.name
            // Null when coach or its media is null; otherwise whatever firstImageUrl yields.
            val coachImage = data.coach?.media?.firstImageUrl
            // workoutTemplate is read without a null check here and in the media fallback above,
            // so the template conversion runs for every response.
            val template = data.workoutTemplate.toTemplate().toProcessed()
            val isUserTemplate = data.isUserWorkoutTemplate ?: false
            return WorkoutInfoItem(
                id,
                mainMedia,
                title,
                duration,
                difficulty,
                tags,
                data.description,
                coachName,
                coachImage,
                template,
                isUserTemplate,
                false
            )
        }
    }
}
