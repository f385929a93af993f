/*
 * Gives each of three display states three Android resource ids: a title string, a second string
 * stored as colorRes, and an icon, all fixed when the constant is built.
 */
package garroza;

import app.res.DrawableIds;

import resources.StreakResources;

public enum GarroZaDisplay {
  ACTIVE(GarroZaStrings.activeTitle, GarroZaStrings.activeLabel, StreakResources.activeIcon),
  FROZEN(GarroZaStrings.frozenTitle, GarroZaStrings.frozenLabel, StreakResources.frozenIcon),
  COMPLETED(GarroZaStrings.completedTitle, GarroZaStrings.completedLabel, StreakResources.completedIcon);

  /**
   * Caches the constants as Kotlin enum entries in declared order.
   */
  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  private final int titleRes;

  private final int colorRes;

  private final int iconRes;

  /**
   * Arguments arrive in title, color, icon order, matching the three values listed for each
   * constant above.
   */
  GarroZaDisplay(int titleRes, int colorRes, int iconRes) {
    this.titleRes = titleRes;
    this.colorRes = colorRes;
    this.iconRes = iconRes;
  }

  public final int getTitleRes() {
    return titleRes;
  }

  public final int getColorRes() {
    return colorRes;
  }

  public final int getIconRes() {
    return iconRes;
  }
}
