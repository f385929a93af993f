/*
 * Holds three mutable static integer color identifiers, set at class load.
 */
package app.resources.ids;

public abstract class ColorIds {
    public static int firstColor = 2131100492;
    public static int secondColor = 2131100493;
    public static int thirdColor = 2131100494;
}
