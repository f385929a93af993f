package app.flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class AbortFlowKt {
    /**
     * Rethrows the exception unless it was raised for the given collector.
     */
    public static final void checkOwner(AbortFlowException exception, FlowCollector collector) {
        // Identity check: an abort raised for a different collector keeps propagating.
        if (exception.owner != collector) {
            throw exception;
        }
    }
}
