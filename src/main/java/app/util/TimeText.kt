/*
 * Builds user-facing text for durations, clock readouts and dates. Units and words such as today
 * and tomorrow come from string resources, and times follow the device's 12- or 24-hour setting.
 * Several date formatters remove the current calendar year from the localized output by plain
 * string replacement, so dates in this year appear without their year.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import app.resources.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.concurrent.TimeUnit

// Utility functions for date/time related text formatting.

fun formatDuration(
  duration: Long,
  context: Context
): String {

  // The duration is in seconds. Anything below 60 uses the seconds-only string, and negative
  // values also take this path.
  if (duration < 60) {
    return context.getString(R.string.duration_seconds, duration)
  }

  val minutes = TimeUnit.SECONDS.toMinutes(duration)

  // Only more than 60 minutes takes the hours branch, so 3600 to 3659 seconds stay in minutes. For
  // example, 3600 gives minutes 60 and remaining seconds 0, which produces duration_minutes with
  // 60.
  return if (minutes > 60) {
    val totalSeconds = TimeUnit.SECONDS.toSeconds(duration)
    val hours = TimeUnit.MINUTES.toHours(minutes)
    val remainingMinutes = minutes - TimeUnit.HOURS.toMinutes(hours)
    // For example, 3725 seconds gives minutes 62, hours 1, remainingMinutes 2 and remainingSeconds
    // 5, which produces duration_hours_minutes_seconds(1, 2, 5).
    val remainingSeconds = totalSeconds - TimeUnit.MINUTES.toSeconds(minutes)
    when {
      remainingMinutes > 0 -> {
        if (remainingSeconds > 0) {
          context.getString(R.string.duration_hours_minutes_seconds, hours, remainingMinutes, remainingSeconds)
        } else {
          context.getString(R.string.duration_hours_minutes, hours, remainingMinutes)
        }
      }
      remainingSeconds > 0 -> {
        context.getString(R.string.duration_hours_seconds, hours, remainingSeconds)
      }
      else -> {
        context.getString(R.string.duration_hours, hours)
      }
    }
  } else {
    val remainingSeconds = TimeUnit.SECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes)
    if (remainingSeconds > 0) {
      context.getString(R.string.duration_minutes_seconds, minutes, remainingSeconds)
    } else {
      context.getString(R.string.duration_minutes, minutes)
    }
  }
}

fun Int.formatClock(
  context: Context,
  includeZeroHours: Boolean = true
): String {

  // The receiver is a total number of seconds. For example, 3725 gives hh 1, mm 62 - 60 = 2 and ss
  // 5.
  val hh = this.div(60).div(60)
  val mm = this.div(60).minus(hh.times(60))
  val ss = this.minus(this.div(60).times(60))

  // includeZeroHours only controls padding of hours and minutes. With it, 65 seconds gives "01",
  // separator, "05"; without it, "1", separator, "05". Seconds are always two digits, and hours
  // appear only when hh > 0.
  val format = if (includeZeroHours) {
    "%02d"
  } else {
    "%d"
  }
  val hhStr = String.format(format, hh)
  val mmStr = String.format(format, mm)
  val ssStr = String.format("%02d", ss)
  val timeSeparator = context.getString(R.string.time_separator)

  return if (hh > 0) {
    "$hhStr$timeSeparator$mmStr$timeSeparator$ssStr"
  } else {
    "$mmStr$timeSeparator$ssStr"
  }
}

fun LocalDateTime.formatDateTime(context: Context): String {
  val use24hrFormat = DateFormat.is24HourFormat(context)
  val format = if (use24hrFormat) "HH:mm" else "h:mm a"

  val dateFormat = DateTimeFormatter
      .ofLocalizedDate(FormatStyle.MEDIUM)
  val timeFormat = DateTimeFormatter
      .ofPattern(format)
  val dateTimeFormat =
      "${dateFormat.format(this)}, ${timeFormat.format(this)}"

  // Removes the current year, first together with a preceding comma and then on its own. A date
  // from another year keeps its year.
  var datePostfix =
      " ${Calendar.getInstance().get(Calendar.YEAR)}"

  return dateTimeFormat.replace(",$datePostfix", "")
      .replace(datePostfix, "")
}

/**
 * Counts whole years from this date up to today; the result is negative when this date is after
 * today.
 */
fun LocalDate.yearsBetween(
  today: LocalDate
): Int = Period.between(this, today).years

fun LocalDateTime.formatDayOfWeek(): String {
  val dateFormat = DateTimeFormatter.ofPattern("EEEE")
  // Day name in the default locale, with the first character title-cased because some locales
  // return it in lower case.
  return this.format(dateFormat).replaceFirstChar { c -> c.titlecase() }
}

fun LocalDateTime.formatDayAndDate(): String {
  return "${formatDayOfWeek()}, ${formatDate()}"
}

/**
 * Unlike the other formatters, this strips the date's own year rather than the current year, so no
 * result contains a year.
 */
fun LocalDateTime.formatDate(): String {

  val year = DateTimeFormatter
      .ofPattern("yyyy")
      .format(this)

  val dateFormat = DateTimeFormatter
      .ofLocalizedDate(FormatStyle.MEDIUM)

  return dateFormat
      .format(this)
      .replace(", $year", "")
      .replace(year, "")
}

fun LocalDateTime.formatRelativeDateTime(context: Context): String {
  val use24hrFormat = DateFormat.is24HourFormat(context)
  val timeFormat = if (use24hrFormat) {
    DateTimeFormatter.ofPattern("HH:mm")
  } else {
    DateTimeFormatter.ofPattern("h:mm a")
  }

  val timeString = timeFormat.format(this)

  val now = LocalDateTime.now()
  // Today means the same day of year and the same year as now.
  val isToday = now.dayOfYear == dayOfYear && now.year == year

  // Prepare tomorrow comparison
  val currentTime = LocalDateTime.now()
  // Tomorrow requires the same calendar year, so a date that falls in the next year goes to the
  // weekday branch.
  val isTomorrow = dayOfYear - currentTime.dayOfYear == 1 &&
    currentTime.year == year
  val dayOfWeek = formatDayOfWeek()

  return if (isToday) {
    "${context.getString(R.string.today)} | $timeString"
  } else if (isTomorrow) {
    "${context.getString(R.string.tomorrow)} | $timeString"
  } else {
    "$dayOfWeek, ${formatDate()} | $timeString"
  }
}

fun LocalDateTime.formatSessionDate(
  context: Context
): String {
  val date = toLocalDate()
  // relativeDayLabel may return null, and the code below handles that case.
  val prettyDate = date.relativeDayLabel(context)

  // Falls back to the medium localized date when relativeDayLabel gives null.
  val formatted = prettyDate ?: DateTimeFormatter
      .ofLocalizedDate(FormatStyle.MEDIUM)
      .format(this)

  val yearSuffix =
      " ${Calendar.getInstance().get(Calendar.YEAR)}"
  return formatted.replace(",$yearSuffix", "")
      .replace(yearSuffix, "")
}

fun LocalDateTime.formatDateWithTime(
  context: Context
): String {
  val date = toLocalDate()
  val prettyDate = date.relativeDayLabel(context)

  val use24hrFormat: Boolean = DateFormat.is24HourFormat(context)
  val timeFormatString: String = if (use24hrFormat) "HH:mm" else "h:mm a"

  // Joins the relative label, or the medium localized date, with the time using ", ", and then
  // removes the current year the same way as the other formatters.
  val formatted = if (prettyDate != null) {
    "$prettyDate, ${DateTimeFormatter.ofPattern(timeFormatString).format(this)}"
  } else {
    "${DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(this)}, ${
        DateTimeFormatter.ofPattern(timeFormatString).format(
            this
        )
    }"
  }

  val yearSuffix =
      " ${Calendar.getInstance().get(Calendar.YEAR)}"
  return formatted.replace(",$yearSuffix", "")
      .replace(yearSuffix, "")
}

/** [formatDateTime] with the date-time passed first. */
@JvmName("formatDateTimeOf")
fun formatDateTime(dateTime: LocalDateTime, context: Context): String = dateTime.formatDateTime(context)
