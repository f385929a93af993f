package app.datetime;

import j$.time.Instant;
import j$.time.LocalDate;
import j$.time.LocalDateTime;
import j$.time.ZoneId;

/**
 * Clock and zone sit behind this interface, so implementations choose both.
 */
public interface TimeProvider2 {
    LocalDate localDate();

    LocalDateTime localDateTime();

    Instant instant();

    ZoneId zone();
}
