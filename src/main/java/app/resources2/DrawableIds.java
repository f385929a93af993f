/*
 * Holds int fields with fixed literal values under ordinal names, plus errorIcon, which copies
 * R.drawable.error_icon; all are public, static and reassignable.
 */
package app.resources2;

import app.R;

public abstract class DrawableIds {
  /**
   * Declaration order does not follow the ordinal names, and fields are read by name, so the order
   * has no effect.
   */
  public static int eighth = 2131231159;

  public static int eleventh = 2131231179;

  public static int fifth = 2131231110;

  public static int first = 2131231071;

  public static int fourth = 2131231109;

  public static int ninth = 2131231164;

  public static int second = 2131231089;

  public static int seventh = 2131231129;

  public static int sixth = 2131231116;

  public static int tenth = 2131231168;

  public static int third = 2131231101;

  public static int twelfth = 2131231186;

  public static int thirteenth = 2131231187;

  public static int errorIcon = R.drawable.error_icon;
}
