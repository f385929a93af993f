package calendar

import java.time.Month

/**
 * The longest length of each month, January at index 0. The year is not known, so February has 29.
 */
val daysPerMonth: List<Int> = Month.values().map { it.maxLength() }
