/*
 * Holds one mutable static int, style1, set to a literal.
 */
package app.res;

public abstract class StyleIds {
    public static int style1 = 2131951619;
}
