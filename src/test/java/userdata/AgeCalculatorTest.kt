/*
 * Checks UserData.calculateAge against a TimeProvider2 fixed to one day. The user is built from a
 * birth date string, with every other field null or fixed. Age counts completed years only and
 * turns over on the birthday itself. A missing or blank birth date gives null instead of an age.
 */
package userdata

import app.datetime.TimeProvider2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import si.garratia.impactwrap.usershared.data.UserData
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

class AgeCalculatorTest {
    /**
     * Every method answers from the one day, at midnight UTC, so no result depends on the real
     * clock or zone.
     */
    private class FixedDay(private val day: LocalDate) : TimeProvider2 {
        override fun localDate(): LocalDate = day
        override fun localDateTime(): LocalDateTime = day.atStartOfDay()
        override fun instant(): Instant = day.atStartOfDay().toInstant(ZoneOffset.UTC)
        override fun zoneId(): ZoneId = ZoneOffset.UTC
    }

    private fun user(birthDate: String?) = UserData(
        "id", "a@b.c", null, null, null, null, null, birthDate,
        null, null, null, null, null, null, null, null,
    )

    @Test
    fun onlyWholeYearsUpToTheProvidersDayCount() {
        assertEquals(23, user("2000-06-15").calculateAge(FixedDay(LocalDate.of(2024, 6, 14))))
        // On the birthday itself the age becomes 24, one more than the day before.
        assertEquals(24, user("2000-06-15").calculateAge(FixedDay(LocalDate.of(2024, 6, 15))))
    }

    @Test
    fun noBirthDateGivesNoAge() {
        assertNull(user(null).calculateAge(FixedDay(LocalDate.of(2024, 6, 14))))
        // A blank string is treated like null instead of failing to parse.
        assertNull(user(" ").calculateAge(FixedDay(LocalDate.of(2024, 6, 14))))
    }
}
