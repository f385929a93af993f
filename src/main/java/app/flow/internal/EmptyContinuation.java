/*
 * Single shared continuation that ignores whatever it is resumed with; its context is always the
 * empty coroutine context.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Continuation in the empty context that ignores its result.
 */
final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    private static final CoroutineContext CONTEXT = EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        return CONTEXT;
    }

    /**
     * The body is empty, so a success value and a failure are both dropped and an error resumed
     * here goes unreported.
     */
    @Override
    public void resumeWith(Object result) {
    }
}
