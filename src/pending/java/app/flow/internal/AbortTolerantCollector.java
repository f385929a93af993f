package app.flow.internal;

import ih.d0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine that treats a cancellation caused by ChildCancelledException as handled
 * and passes every other cause on.
 */
final class AbortTolerantCollector extends d0_2 {
    public AbortTolerantCollector(CoroutineContext collectContext, Continuation completion) {
        super(collectContext, completion);
    }

    /**
     * A ChildCancelledException cause always counts as handled. Any other cause goes to Q, and Q's
     * answer is returned.
     */
    @Override
    public boolean a0(Throwable e) {
        if (e instanceof ChildCancelledException) {
            return true;
        }
        return Q(e);
    }
}
