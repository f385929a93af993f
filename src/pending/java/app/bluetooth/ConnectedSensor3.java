package app.bluetooth;

import context.Continuation;

/**
 * Suspending data requests, where requestDefault takes no address, unlike requestData.
 */
public interface ConnectedSensor3 {
    public Object requestData(String address, Continuation continuation);

    public Object requestDefault(Continuation continuation);
}
