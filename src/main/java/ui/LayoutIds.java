/*
 * Holds five mutable static int fields with fixed literal values, declared out of ordinal-name
 * order.
 */
package ui;

public abstract class LayoutIds {
  public static int first = 2131427467;

  public static int fifth = 2131428342;

  public static int fourth = 2131427923;

  public static int second = 2131427623;

  public static int third = 2131427855;
}
