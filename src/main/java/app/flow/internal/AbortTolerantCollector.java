package app.flow.internal;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine that treats a cancellation caused by ChildCancelledException as handled
 * and passes every other cause on.
 */
final class AbortTolerantCollector extends ScopeCoroutine {
    public AbortTolerantCollector(CoroutineContext collectContext, Continuation completion) {
        super(collectContext, completion);
    }

    /**
     * A ChildCancelledException cause always counts as handled. Any other cause goes to cancelImpl, and its
     * answer is returned.
     */
    @Override
    public boolean childCancelled(Throwable e) {
        if (e instanceof ChildCancelledException) {
            return true;
        }
        return cancelImpl$kotlinx_coroutines_core(e);
    }
}
