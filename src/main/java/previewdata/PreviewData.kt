/*
 * Supplies a sample HomeFeedItem.Workout for previews: a 600-second open workout with no media,
 * tags, rounds, coach or description.
 */
package previewdata

import si.garratia.impactwrap.home.data.model.CustomRender
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.workout.data.model.LegacyWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutAdditionalProperties

/** Sample feed data for the previews of the feed items. */
object PreviewData {
    /**
     * Each call builds a new item. The template's id and workoutTemplateId are the same string,
     * its name matches the item title, and durationSeconds 600 is ten minutes.
     */
    fun workout() = HomeFeedItem.Workout(
        title = "Preview workout",
        subtitle = "Three rounds on the bag",
        workoutId = "preview-workout",
        media = emptyList(),
        introMedia = null,
        verticalMedia = emptyList(),
        tags = emptyList(),
        additionalProperties = WorkoutAdditionalProperties(
            isUserWorkoutTemplate = false,
            durationSeconds = 600,
            difficulty = "moderate",
            description = null,
            coach = null,
            workoutTemplate = LegacyWorkoutTemplate.OpenWorkout(
                id = "preview-template",
                workoutTemplateId = "preview-template",
                name = "Preview workout",
                rounds = emptyList(),
                introMedia = null,
                mobileRender = null,
            ),
        ),
        customRender = CustomRender(true),
    )
}
