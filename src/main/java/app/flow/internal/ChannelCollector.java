package app.flow.internal;

import kotlinx.coroutines.channels.SendChannel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that sends every emitted value to a channel.
 */
public final class ChannelCollector implements FlowCollector {
    private final SendChannel channel;

    public ChannelCollector(SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Passes on the caller's continuation, so the send can suspend this emit.
        Object result = channel.send(value, continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // suspended: hand the marker back to the caller
            return result;
        }
        // Any other send result is replaced by Unit, so callers never see it.
        return Unit.INSTANCE;
    }
}
