/*
 * Copies a ProfileInfo field by field into a signup InitialProfile, and formats a Date for
 * display.
 */
package app.gym.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import navigation.keys.SignupRequest

fun ProfileInfo.toInitialProfile() = SignupRequest.InitialProfile(
    firstName = firstName,
    lastName = lastName,
    screenName = screenName,
    male = male,
    metricUnits = metricUnits,
    heightCentimeters = heightCentimeters,
    weightKg = weightKg,
    birthDate = birthDate,
    hideScore = hideScore
)

fun formatDate(date: Date) : String {
    val calendar = Calendar.getInstance().also { it.timeInMillis = date.time }
    val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    // The date is rebuilt from the year and day of year in the default time zone's calendar, which
    // drops the time of day; the result is rendered in the MEDIUM localized style.
    val localDate = LocalDate.ofYearDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_YEAR))
    return formatter.format(localDate)
}
