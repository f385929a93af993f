/*
 * Holds three mutable static int fields with fixed literal values.
 */
package app.resources2;

public abstract class MenuIds {
  public static int first = 2131427765;

  public static int second = 2131428405;

  public static int third = 2131428428;
}
