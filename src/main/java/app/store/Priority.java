/*
 * Two priority levels, LOW with ordinal 0 and HIGH with ordinal 1.
 */
package app.store;

public enum Priority {
  LOW,
  HIGH;

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
