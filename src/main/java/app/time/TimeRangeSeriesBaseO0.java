/*
 * An empty abstract base that leaves all TimeRangeSeries methods, including inherited ones, to its
 * subclasses.
 */
package app.time;

public abstract class TimeRangeSeriesBaseO0
implements TimeRangeSeries
{}
