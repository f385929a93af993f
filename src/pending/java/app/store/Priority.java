package app.store;

/**
 * Declaration order: LOW before HIGH.
 */
public enum Priority {
  LOW,
  HIGH;

  private static final gg.a_2 ENTRIES = gg.b_2.a(values());
}
