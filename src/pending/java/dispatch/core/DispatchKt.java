/*
 * Runs a block in a context made by adding a dispatcher, taken from the Dispatcher in the calling
 * continuation's context, to a given context. withContext adds that Dispatcher's getIo(), and
 * withDefaultContext adds its getDefault(). Both then pass the same block and continuation to
 * CoroutineBuilders.withContext. Each ...Default variant uses EmptyCoroutineContext.INSTANCE in
 * place of the given context when bit 0 of mask is set.
 */
package dispatch.core;

import context.Continuation;
import context.CoroutineContext;
import context.EmptyCoroutineContext;

import coroutines.CoroutineBuilders;

import functions.Function2;

public abstract class DispatchKt {

  public static final Object withContext(
      CoroutineContext currentContext, Function2 fn, Continuation continuation) {
    // The Dispatcher is looked up in the continuation's context, not in currentContext, so the
    // caller's context decides which IO dispatcher is added.
    final Dispatcher dispatcher = CoroutineDispatchers.getCoroutineDispatcher(continuation.getContext());
    final Dispatcher ignoredHolder = null;
    final CoroutineContext withProvided = currentContext.plus(dispatcher.getIo());
    return CoroutineBuilders.withContext(withProvided, fn, continuation);
  }

  public static Object withContextDefault(
          CoroutineContext currentContext, Function2 f, Continuation continuation, int mask, Object any){
    // Only bit 0 matters: a mask of 1 or 3 gives the empty context, and a mask of 0 or 2 keeps
    // currentContext.
    return withContext(
            ((mask & 1) != 0)? EmptyCoroutineContext.INSTANCE: currentContext,
            f, continuation
    );
  }

  public static final Object withDefaultContext(CoroutineContext currentContext,
                                                Function2 f,
                                                Continuation continuation) {
    final CoroutineContext context = continuation.getContext();
    final Dispatcher dispatcher =
        CoroutineDispatchers.getCoroutineDispatcher(context);
    // Same flow as withContext; only the dispatcher taken from the Dispatcher differs.
    final CoroutineContext withProvided = currentContext.plus(dispatcher.getDefault());
    return CoroutineBuilders.withContext(withProvided, f, continuation);
  }

  public static Object withDefaultContextDefault(
      CoroutineContext context, Function2 f, Continuation continuation, int mask, Object any){
    return withDefaultContext(((mask & 1) != 0)
            ? EmptyCoroutineContext.INSTANCE
            : context,
        f, continuation
    );
  }
}
