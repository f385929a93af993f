package calendar

import org.junit.Assert.assertEquals
import org.junit.Test

class DaysPerMonthTest {
    @Test
    fun eachMonthHasItsLongestLengthAndFebruaryAllowsTheLeapDay() {
        assertEquals(listOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31), daysPerMonth)
    }
}
