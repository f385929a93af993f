package app.datetime

import android.text.format.DateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

abstract class BaseDateTimeFormatter : WorkoutFormatter {
  /**
   * Open so a subclass can build the formatter differently.
   */
  open fun createFormatter(skeleton: String, locale: Locale): DateTimeFormatter =
    DateTimeFormatter.ofPattern(
      DateFormat.getBestDateTimePattern(locale, skeleton),
      locale
    )

  abstract fun timePattern(): String

  abstract fun currentLocale(): Locale

  /**
   * Replaces the `TTT` placeholder in [skeleton] with the device's time pattern
   * and builds a formatter from the best matching pattern for the current locale.
   */
  override fun formatterFor(skeleton: String): DateTimeFormatter =
    createFormatter(skeleton.replace("TTT", timePattern()), currentLocale())
}
