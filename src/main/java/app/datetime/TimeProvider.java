/*
 * Declares the time source, adding raw millisecond and elapsed-realtime counters to
 * TimeProvider2's java.time values.
 */
package app.datetime;

public interface TimeProvider extends TimeProvider2 {

    long currentMillis();

    long elapsedRealtime();
}
