/*
 * Wraps a delegate context and exposes a failure through a public field. Every CoroutineContext
 * operation is forwarded unchanged to the delegate, so only code that checks for this type can see
 * the failure.
 */
package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Context that carries a failure and hands every context operation to its delegate.
 */
public final class FailedContext implements CoroutineContext {
    private final CoroutineContext delegate;

    public final Throwable failure;

    public FailedContext(Throwable failure, CoroutineContext delegate) {
        this.failure = failure;
        this.delegate = delegate;
    }

    /**
     * Returns the delegate's result, not a FailedContext, so the failure does not carry into the
     * combined context; minusKey behaves the same way.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return delegate.get(key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return delegate.minusKey(key);
    }
}
