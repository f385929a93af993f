/*
 * Holds one literal int in value, followed by fields that copy app.R color entries; all are
 * public, static and reassignable.
 */
package app.resources2;

import app.R;

public abstract class ScreenStyle {
  public static int value = 2131100452;

  /**
   * DEFAULT reads R.color.screen_style_default, an entry separate from the one that defaultColor
   * reads.
   */
  public static int DEFAULT = R.color.screen_style_default;
  public static int STANDARD_NO_STATUS_BAR = R.color.standard_no_status_bar;
  public static int accent = R.color.accent;
  public static int action_button_enabled = R.color.action_button_enabled;
  public static int defaultColor = R.color.default_color;
  public static int defaultTint = R.color.default_tint;
  public static int gymWorkout = R.color.gym_workout;
  public static int screenColor = R.color.screen_color;
}
