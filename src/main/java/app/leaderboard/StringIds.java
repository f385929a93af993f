/*
 * String resource ids for the leaderboard titles, held in static fields that are not final.
 */
package app.leaderboard;

/** The leaderboard screen's titles: the class leaderboard and every other leaderboard. */
public abstract class StringIds {
    public static int leaderboardTitle = app.R.string.leaderboard_title;

    public static int classLeaderboardTitle = app.R.string.class_leaderboard_title;
}
