package datetime

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DateTimeFormattersTest {
    @Test
    fun localTimeIsWrittenToTheSecondAndParsesBackAsIso() {
        val time = LocalDateTime.of(2024, 3, 5, 14, 7, 9, 500_000_000)
        val text = DateTimeFormatters.localDateTime().format(time)

        assertEquals("2024-03-05T14:07:09", text)
        assertEquals(time.withNano(0), LocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME))
    }
}
