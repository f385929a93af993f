/*
 * An empty abstract base that leaves all TimeRangeSeries methods, including inherited ones, to its
 * subclasses.
 */
package app.time;

public abstract class TimeRangeSeriesBaseH0
implements TimeRangeSeries
{}
