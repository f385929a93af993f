package app.store;

import kotlin.coroutines.Continuation;

public interface Resolver {
  /** Suspending call; the argument is the continuation that receives the result. */
  Object getBags(Continuation continuation);
}
