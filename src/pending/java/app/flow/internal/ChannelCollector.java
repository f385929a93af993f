package app.flow.internal;

import eh.z_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that sends every emitted value to a channel.
 */
public final class ChannelCollector implements FlowCollector {
    private final z_2 channel;

    public ChannelCollector(z_2 channel) {
        this.channel = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Passes on the caller's continuation, so the send can suspend this emit.
        Object result = channel.n(value, continuation);
        if (result == fg.b_2.e()) {
            // suspended: hand the marker back to the caller
            return result;
        }
        // Any other send result is replaced by Unit, so callers never see it.
        return Unit.INSTANCE;
    }
}
