package app.datetime;

import j$.time.format.DateTimeFormatter;

/**
 * Maps a pattern string to a j$.time DateTimeFormatter.
 */
public interface WorkoutFormatter {

    DateTimeFormatter formatterFor(String pattern);
}
