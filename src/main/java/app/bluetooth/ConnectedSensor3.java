/*
 * Declares two continuation-based requests, one keyed by an address string and one with no
 * argument.
 */
package app.bluetooth;

import kotlin.coroutines.Continuation;

public interface ConnectedSensor3 {
    public Object requestData(String address, Continuation continuation);

    public Object requestDefault(Continuation continuation);
}
