/*
 * Interface with one suspend-style method: resolve takes a String id plus the caller's
 * Continuation.
 */
package firmware;

import kotlin.coroutines.Continuation;

public interface FirmwareStore {
    Object resolve(String id, Continuation continuation);
}
