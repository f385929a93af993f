/*
 * A time range that also returns its periods as an untyped List.
 */
package app.time;

import java.util.List;

public interface TimeRangeSeries
extends TimeRange {

	public List getPeriods ();

}
