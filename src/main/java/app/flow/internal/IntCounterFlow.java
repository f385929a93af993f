package app.flow.internal;

import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Flow holding an int counter that keeps only its latest value and can be incremented.
 */
final class IntCounterFlow extends SharedFlowImpl implements StateFlow {
    public IntCounterFlow(int value) {
        // Passes 1, Integer.MAX_VALUE and DROP_OLDEST to SharedFlowImpl.
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(value);
    }

    @Override
    public Integer getValue() {
        Integer integer;
        synchronized (this) {
            integer = ((Number) getLastReplayedLocked()).intValue();
        }
        return integer;
    }

    public final boolean increment(int delta) {
        boolean emitted;
        synchronized (this) {
            // Read and emit share one lock, so increments here cannot interleave. For example, 5
            // with delta 2 emits 7. The int sum wraps on overflow.
            emitted = tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
        }
        return emitted;
    }
}
