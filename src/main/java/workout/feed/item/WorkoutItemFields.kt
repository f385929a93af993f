/*
 * Renames a few feed workout fields for the workout card.
 */
package workout.feed.item

import si.garratia.impactwrap.home.data.model.CustomRender
import si.garratia.impactwrap.workout.data.model.WorkoutAdditionalProperties
import si.garratia.impactwrap.workout.data.model.WorkoutDifficulty

// A feed workout's values under the names the workout card reads.

/** Whether the card is drawn highlighted (animated, with a play button). */
internal val CustomRender.enabled: Boolean get() = highlighted

/** The workout's length in seconds. */
internal val WorkoutAdditionalProperties.duration: Int? get() = durationSeconds

/**
 * Resource id of the difficulty's tint colour, read from tintColorRes.
 */
internal fun WorkoutDifficulty.getTintColorRes(): Int = tintColorRes

/**
 * Resource id of the difficulty's label text.
 */
internal fun WorkoutDifficulty.getTextRes(): Int = textRes
