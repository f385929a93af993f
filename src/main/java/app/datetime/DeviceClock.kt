/*
 * Reads Android and java.time clocks afresh on each call; nothing is cached.
 */
package app.datetime

import android.os.SystemClock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * [TimeProvider] backed by the device's system clock and default time zone.
 */
object DeviceClock : TimeProvider {
  /**
   * Counts from boot, including deep sleep, and does not jump when the wall clock is changed,
   * unlike currentMillis.
   */
  override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
  override fun currentMillis(): Long = System.currentTimeMillis()
  override fun instant(): Instant = Instant.now()
  override fun zoneId(): ZoneId = ZoneId.systemDefault()

  override fun localDateTime(): LocalDateTime =
    LocalDateTime.now()

  override fun localDate(): LocalDate =
    LocalDate.now()
}
