/*
 * Maps feed data into workout display models: a pack workout becomes a WorkoutInfoItem, a
 * home-feed workout yields its difficulty, and a free workout becomes a rich label. Difficulty
 * text is upper-cased with the root locale before it is matched to a WorkoutDifficulty name. Case
 * in the input therefore does not matter, and unmatched text becomes null rather than an error.
 */
package si.garratia.impactwrap.home.data.model

import android.content.Context
import java.util.Locale
import app.workouts.extensions.firstImageUrl
import app.workouts.extensions.firstImage
import si.garratia.impactwrap.workout.data.model.WorkoutDifficulty
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem
import si.garratia.impactwrap.workout.data.model.toProcessed
import si.garratia.impactwrap.workout.data.model.toTemplate
import app.util.formatDuration

fun WorkoutInfoItem.Companion.toWorkoutInfoItem(w: PackWorkout, context: Context): WorkoutInfoItem {
    // Unknown difficulty names map to null
    val difficulty = w.difficulty?.let {
        try {
            WorkoutDifficulty.valueOf(it.uppercase(Locale.ROOT))
        } catch (e: Exception) {
            null
        }
    }
    // A duration is dropped when it is missing or under one second. Otherwise it is truncated to
    // whole seconds before formatting, so 90.7 becomes formatDuration(90, context), while 0.5
    // gives null.
    return WorkoutInfoItem(
        id = w.workoutId.orEmpty(),
        mainMedia = w.workoutTemplate.media
            ?: w.verticalMedia?.firstImage
            ?: w.media?.firstImage,
        title = w.title.orEmpty(),
        duration = w.durationSeconds?.takeUnless { it < 1.0 }?.let { formatDuration(it.toLong(), context) },
        difficulty = difficulty,
        tags = w.tags.orEmpty().map { it.name },
        description = w.description,
        coachName = w.coach?.name,
        coachImage = w.coach?.media?.firstImageUrl,
        workoutTemplate = w.workoutTemplate.toTemplate().toProcessed(),
        isUserTemplate = w.isUserWorkoutTemplate ?: false,
        false,
    )
}

/**
 * Returns null both when the item has no difficulty and when its text matches no constant.
 */
fun HomeFeedItem.Workout.toDifficulty(): WorkoutDifficulty? {
    return this.additionalProperties.difficulty?.let {
        try {
            WorkoutDifficulty.valueOf(it.uppercase(Locale.ROOT))
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * A free workout always gets a rich label without a link.
 */
fun HomeFeedItem.FreeWorkout.toRichLabel(): HomeFeedItem.RichLabel =
    HomeFeedItem.RichLabel(title = title, subtitle = subtitle, link = null)
