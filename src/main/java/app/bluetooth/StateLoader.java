/*
 * Declares continuation-based reading of a BleSensor's state and setting it on or off.
 */
package app.bluetooth;

import kotlin.coroutines.Continuation;

public interface StateLoader {
    public Object loadState(BleSensor bleSensor, Continuation continuation);

    public Object updateState(BleSensor bleSensor, boolean isOn, Continuation continuation);
}
