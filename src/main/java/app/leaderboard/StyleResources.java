/*
 * Holds four style resource ids in static fields that are not final, so any assignment changes
 * what every later reader gets.
 */
package app.leaderboard;

public abstract class StyleResources {
    public static int titleStyle = 2132017258;

    public static int bodyStyle = 2132017519;

    public static int captionStyle = 2132017579;

    public static int buttonStyle = 2132017773;
}
