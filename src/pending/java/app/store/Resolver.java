package app.store;

import eg.d_2;

public interface Resolver {
  /** Suspending call; the argument is the continuation that receives the result. */
  Object getBags(d_2 continuation);
}
