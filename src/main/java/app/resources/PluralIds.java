/*
 * Holds two fixed literals plus ids from R.plurals and, for the two duration fields, from
 * R.string; all fields are mutable statics.
 */
package app.resources;

import app.R;

public abstract class PluralIds {
    public static int plural1 = 2132017959;

    public static int plural2 = 2132017960;

    public static int WORKOUT_COUNT = R.plurals.workout_count;
    public static int hoursMinutesSeconds = R.string.hours_minutes_seconds;
    public static int minutesSeconds = R.string.minutes_seconds;
    public static int repsCount = R.plurals.reps_count;
}
