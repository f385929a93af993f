/*
 * Holds one mutable static int field with a fixed literal value.
 */
package ui;

public abstract class IconIds {
  public static int first = 2131624161;
}
