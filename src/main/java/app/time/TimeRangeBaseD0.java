/*
 * An empty abstract base that leaves every TimeRange method to its subclasses.
 */
package app.time;

public abstract class TimeRangeBaseD0
implements TimeRange
{}
