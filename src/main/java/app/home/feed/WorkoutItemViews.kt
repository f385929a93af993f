/*
 * Renames the completed-workout row's binding fields for the pack's workout list and names the two
 * views of each stat row inside it. All are direct field reads; the tv and img prefixes mark
 * TextViews and ImageViews.
 */
package app.home.feed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ImageTextRowBinding
import app.ui.binding.WorkoutItemBinding

// A pack's completed workout row (layout workout_item) under the names the pack's workout list uses.

internal val WorkoutItemBinding.tvTitle: TextView get() = titleText

/**
 * The subtitle, length and difficulty use the generic subtitle, labelText and statusText fields,
 * and the difficulty icon is the icon field.
 */
internal val WorkoutItemBinding.tvSubtitle: TextView get() = subtitle

internal val WorkoutItemBinding.tvLength: TextView get() = labelText

internal val WorkoutItemBinding.difficulty: TextView get() = statusText

internal val WorkoutItemBinding.difficultyIcon: ImageView get() = icon

internal val WorkoutItemBinding.tvDate: TextView get() = dateText

/** The row of the completed workout's stats. */
internal val WorkoutItemBinding.statsLayout: LinearLayout get() = tagsLayout

/** How many times the workout was done; opens them all. */
internal val WorkoutItemBinding.tvWorkoutCount: TextView get() = footerText

/**
 * The whole card is contentRoot; the repeat entry is the separate badgeIcon view.
 */
internal val WorkoutItemBinding.cardWorkout: View get() = contentRoot

/** Opens the completed workout again. */
internal val WorkoutItemBinding.cardRepeat: View get() = badgeIcon

// A stat of the row (WorkoutScoreChartView).

internal val ImageTextRowBinding.tvValue: TextView get() = rowText

/**
 * Each stat row pairs a rowIcon with its rowText value.
 */
internal val ImageTextRowBinding.imgIcon: ImageView get() = rowIcon
