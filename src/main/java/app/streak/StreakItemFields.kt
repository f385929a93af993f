/*
 * The factory function shares StreakItem's name and maps the screen's argument names onto the
 * constructor's current, max and status.
 */
package app.streak

import garroza.GarroZaDisplay
import garroza.StreakItem

// A streak's values under the names the streak details screen uses.

internal fun StreakItem(currentStreak: Int, maximumStreak: Int, status: GarroZaDisplay) =
    StreakItem(current = currentStreak, max = maximumStreak, status = status)

internal val StreakItem.currentStreak: Int get() = current

internal val StreakItem.maximumStreak: Int get() = max
