/*
 * Both helpers end in SelectionHandler.registerRead and pass the callback through unchanged.
 */
package app.transport.selection;

import app.coroutines.Delays;
import kotlin.jvm.functions.Function1;

public abstract class SelectionRequests {

    public static final void register(
            SelectionHandler receiver,
            long timeMillis,
            Function1 callback
    ) {
        // timeMillis becomes a SelectionRequest, and toReadSelection turns that into the key being
        // registered.
        receiver.registerRead(new SelectionRequest(timeMillis).toReadSelection(), callback);
    }

    public static final void registerWithDelay(
            SelectionHandler receiver,
            long delay,
            Function1 callback
    ) {
        // Delays.delay converts the delay first, and register then handles the result.
        register(receiver, Delays.delay(delay), callback);
    }
}
