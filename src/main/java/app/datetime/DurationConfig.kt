/*
 * A TimeProvider driven by a lambda: every reading calls it afresh, and the date values derive
 * from that reading in the system zone.
 */
package app.datetime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * A clock that reads the current time from [currentMillisProvider]; the workout display previews
 * use it to show timers at a chosen moment.
 */
class DurationConfig(private val currentMillisProvider: () -> Long) : TimeProvider {
    override fun currentMillis(): Long = currentMillisProvider()

    /**
     * Returns the same value as currentMillis, so both clocks move together under the provider.
     */
    override fun elapsedRealtime(): Long = currentMillisProvider()

    override fun instant(): Instant = Instant.ofEpochMilli(currentMillis())

    override fun zoneId(): ZoneId = ZoneId.systemDefault()

    override fun localDateTime(): LocalDateTime = LocalDateTime.ofInstant(instant(), zoneId())

    /**
     * Derived through instant and then localDateTime, so each call makes exactly one provider
     * call.
     */
    override fun localDate(): LocalDate = localDateTime().toLocalDate()
}
