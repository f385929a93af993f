/*
 * Three public static int fields that are not final, so any code may reassign them.
 */
package app.theme;

public abstract class ThemeResources {
    public static int themePrimary = 2132017495;

    public static int themeSecondary = 2132017880;

    public static int themeTertiary = 2132017995;
}
