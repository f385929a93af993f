package app.datetime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * [TimeProvider2] backed by the system clock and default time zone.
 */
object ZoneTimeSource : TimeProvider2 {
  override fun instant(): Instant = Instant.now()
  /**
   * Read on every call, so a zone change on the device shows up on the next call.
   */
  override fun zoneId(): ZoneId = ZoneId.systemDefault()
  override fun localDateTime(): LocalDateTime =
    LocalDateTime.now()

  override fun localDate(): LocalDate =
    LocalDate.now()
}
