/*
 * An empty abstract base that leaves getZone for subclasses to implement.
 */
package app.time;

public abstract class TimeSourceBaseB0
implements TimeSource
{}
