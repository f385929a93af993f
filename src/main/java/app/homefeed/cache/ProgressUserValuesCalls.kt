/*
 * Adapters that let feed-cache code build and copy ProgressUserValues with its own argument names,
 * mapped onto the model's positional order.
 */
package app.homefeed.cache

import si.garratia.impactwrap.home.data.model.ProgressUserValues

// A progress entry's values under the names the feed cache writes them with: the count is the
// current value, the volume the gauge's lower end and the value its upper end (for the weekly goal
// entry, the number of workouts set as the goal).

internal fun ProgressUserValues(userCount: Int, userVolume: Int, userGoal: Int, userValue: Int) =
    ProgressUserValues(userVolume, userValue, userGoal, userCount)

/**
 * Replaces only the second positional field, the gauge's upper end, and keeps min, goal and
 * current as they are.
 */
internal fun ProgressUserValues.copy(userValue: Int): ProgressUserValues = copy(min, userValue, goal, current)
