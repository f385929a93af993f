/*
 * Computes a cache lifetime in milliseconds from the date and zone of now.
 */
package app.auth

import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * How long cached workout statistics stay fresh: an hour, but never past the coming midnight, so
 * that "today" and "this week" figures are not shown on the next day.
 */
internal fun statisticsMaxAge(now: ZonedDateTime = ZonedDateTime.now()): Long {
    val midnight = LocalDate.from(now).plusDays(1).atStartOfDay(now.zone)
    // At 23:30 midnight is 30 minutes away, giving 1,800,000; at 10:00 the hour is shorter, giving
    // 3,600,000.
    return minOf(Duration.ofHours(1), Duration.between(now, midnight)).toMillis()
}
