package app.flow.internal;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Internal exception that is used to abort flow collection.
 */
public final class AbortFlowException extends CancellationException {
    /**
     * checkOwner compares this by identity. It is transient, so it is not serialized with the
     * exception.
     */
    public final transient FlowCollector owner;

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    /**
     * Leaves the stack trace empty.
     */
    @Override
    public Throwable fillInStackTrace() {
        // No frames are recorded, so throwing this to stop collection stays cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
