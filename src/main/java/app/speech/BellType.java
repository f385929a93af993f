/*
 * Enumerates two bell kinds, each tied to an int from BellResources at construction and returned
 * unchanged by getValue.
 */
package app.speech;

import sounds.BellResources;

public enum BellType {
  BELL_START(BellResources.bellStart),

  BELL_END(BellResources.bellEnd);

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

  private final int resId;

  BellType(int resId) {
    this.resId = resId;
  }

  public final int getValue() {
    return resId;
  }
}
