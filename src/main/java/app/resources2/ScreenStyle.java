package app.resources2;

/**
 * Non-final static int; reassigning it changes what every later read returns.
 */
public abstract class ScreenStyle {
  public static int value = 2131100452;
}
