/*
 * A time span given by start and end instants, each with its own zone offset.
 */
package app.time;

import java.time.Instant;
import java.time.ZoneOffset;

public interface TimeRange extends TimeSource {

	public Instant getStart();

	public Instant getEnd();

	public ZoneOffset getStartOffset();

	public ZoneOffset getEndOffset();

}
