/*
 * An empty abstract base that leaves getZone for subclasses to implement.
 */
package app.time;

public abstract class TimeSourceBaseM0
implements TimeSource
{}
