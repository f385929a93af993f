/*
 * Hands out one shared pattern formatter; DateTimeFormatter is immutable and thread-safe, so all
 * callers can reuse the same instance.
 */
package datetime

import java.time.format.DateTimeFormatter

object DateTimeFormatters {
    private val localDateTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Local date and time to the whole second, with no zone or offset, e.g. 2024-03-05T14:07:00;
     * the same form the server requests send, and one that ISO_LOCAL_DATE_TIME parses back.
     */
    fun localDateTime(): DateTimeFormatter = localDateTime
}
