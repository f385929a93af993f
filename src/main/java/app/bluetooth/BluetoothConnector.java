/*
 * Declares a LiveData source and a continuation-based token fetch that can throw AppException or
 * LargeDefaultConfig.
 */
package app.bluetooth;

import app.error.AppException;
import app.error.LargeDefaultConfig;

import kotlin.coroutines.Continuation;

public interface BluetoothConnector {
        public androidx.lifecycle.LiveData getLifecycle();

        public Object fetchToken(String arg, Continuation continuation) throws AppException, LargeDefaultConfig;
}
