package workouthistory.ui.util

import si.garratia.impactwrap.workout.data.model.CommentDto
import si.garratia.impactwrap.workout.data.model.WorkoutGymColors
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/** The card's title: the workout's name. */
internal val WorkoutSummary.title: String
    get() = name

/** Whether the stats may be shown; a missing flag counts as no. */
internal val WorkoutSummary.advancedMetricsAvailable: Boolean?
    get() = hasAdvancedMetrics

/** The gym colours a gym workout's card is drawn in; null for other workouts. */
internal val WorkoutSummary.highlight: WorkoutGymColors?
    get() = gymDisplay

/** The comment shown on the card: the first one written by someone other than the owner. */
internal val WorkoutSummary.comment: CommentDto?
    get() = otherComment
