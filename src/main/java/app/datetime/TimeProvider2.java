/*
 * Declares the java.time views of the current moment that a time source supplies: local date,
 * local date-time, instant and zone.
 */
package app.datetime;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

public interface TimeProvider2 {
    LocalDate localDate();

    LocalDateTime localDateTime();

    Instant instant();

    ZoneId zoneId();
}
