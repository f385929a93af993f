package app.datetime;

import java.time.format.DateTimeFormatter;

/**
 * Maps a pattern string to a java.time DateTimeFormatter.
 */
public interface WorkoutFormatter {

    DateTimeFormatter formatterFor(String pattern);
}
