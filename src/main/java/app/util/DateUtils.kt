/*
 * Converts a LocalDate to a java.util.Date at midnight in the device's default time zone.
 */
package app.util

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

object DateUtils {
    /** The start of [date] in the device's time zone, as a [Date]. */
    @JvmStatic
    fun toDate(date: LocalDate): Date = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
}
