package app.flow.internal;

import java.util.concurrent.CancellationException;

/**
 * Internal exception that is used as a cause when a child of a scoped flow is cancelled.
 */
public final class ChildCancelledException extends CancellationException {
    public ChildCancelledException() {
        super("Child of the scoped flow was cancelled");
    }

    /**
     * Leaves the stack trace empty.
     */
    @Override
    public Throwable fillInStackTrace() {
        // No frames are kept, because this exception only serves as a cancellation cause.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
