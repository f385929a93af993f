/*
 * Supplies the locale and the device time pattern that formatterFor in BaseDateTimeFormatter
 * combines into a DateTimeFormatter, reading both from the Context on each call.
 */
package app.datetime

import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.errors.ErrorHandler

class SystemFormatProvider(
  private val context: Context,
  private val errorReporter: ErrorHandler
) : BaseDateTimeFormatter() {
  override fun currentLocale(): Locale =
    context.resources.configuration
      .let {
        // From API 24 the first entry of the locale list wins; an empty list or an older API falls
        // back to the configuration's single locale field, then to the JVM default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          val locales = it.locales
          if (!locales.isEmpty) locales[0] else null
        } else {
          null
        }
          ?: it.locale
      }
      ?: Locale.getDefault()
      ?: throw IllegalStateException("Default locale should never be null")

  override fun timePattern(): String =
    when (val timeFormat = DateFormat.getTimeFormat(context)) {
      is SimpleDateFormat -> timeFormat.toPattern()
      else -> {
        errorReporter.report(IllegalStateException("Unknown date format type: $timeFormat ${timeFormat::class.java}"))
        if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
      }
    }
}
