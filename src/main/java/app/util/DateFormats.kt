/*
 * Formats LocalDate values as today or yesterday labels or as medium localized dates, converts
 * them to java.util.Date, and reads week numbers.
 */
package app.util

import android.content.Context
import app.dates.DateStrings
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

/**
 * Week numbers follow the default locale's first day of the week and minimal days, so the same
 * date can give different numbers by region.
 */
val LocalDateTime.weekOfYear: Int
    get() = get(WeekFields.of(Locale.getDefault()).weekOfWeekBasedYear())

fun LocalDate.formatRelativeDate(context: Context): String {
    val today = LocalDate.now()
    val yesterday = today.minusDays(1)
    return when {
        this == today -> context.getString(DateStrings.today)
        this == yesterday -> context.getString(DateStrings.yesterday)
        else -> DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(this)
    }
}

fun LocalDate.relativeDayLabel(context: Context): String? {
    val today = LocalDate.now()
    val yesterday = today.minusDays(1)
    return when {
        this == today -> context.getString(DateStrings.today)
        this == yesterday -> context.getString(DateStrings.yesterday)
        else -> null
    }
}

/**
 * Uses midnight in the device's default zone, so the resulting instant shifts with that zone.
 */
fun LocalDate.toDate(): Date {
    return java.util.Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
}
