/*
 * An empty abstract base that leaves every TimeRange method to its subclasses.
 */
package app.time;

public abstract class TimeRangeBaseV0
implements TimeRange
{}
