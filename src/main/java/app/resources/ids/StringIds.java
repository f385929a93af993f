/*
 * Holds three mutable static integer string identifiers, set at class load.
 */
package app.resources.ids;

public abstract class StringIds {
    public static int firstString = 2132017377;
    public static int secondString = 2132017564;
    public static int thirdString = 2132017648;
}
