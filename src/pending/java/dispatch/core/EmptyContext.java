package dispatch.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class EmptyContext {
  // Declared first so that the holder below can use it during class initialization.
  public static final EmptyContext INSTANCE = new EmptyContext();

  /**
   * Reordering the fields would leave INSTANCE null here and throw NullPointerException during
   * class initialization.
   */
  private static final ValueHolder EMPTY = new ValueHolder(INSTANCE.createElement());
  private static final AtomicReferenceFieldUpdater stateUpdater =
      AtomicReferenceFieldUpdater.newUpdater(ValueHolder.class, Object.class, "value");

  private final Dispatcher createElement() {
    return new Element();
  }

  public final Dispatcher getElement() {
    // The holder is filled with an Element, which implements Dispatcher, so the cast succeeds.
    return (Dispatcher) EMPTY.value;
  }

  private EmptyContext() {
  }
}
