/*
 * Returns the user's age in whole completed years as of the provider's current date, or null when
 * no birth date is set; a birthday not yet reached this year is not counted.
 */
package userdata

import app.datetime.TimeProvider2
import si.garratia.impactwrap.usershared.data.UserData
import java.time.LocalDate
import java.time.Period

fun UserData.calculateAge(
    timeProvider: TimeProvider2
): Int? {
    val birth = birthDateLocalDate ?: return null
    val currentDate = timeProvider.localDate()
    return Period.between(
        LocalDate.of(birth.year, birth.month, birth.dayOfMonth),
        currentDate
    ).years
}
