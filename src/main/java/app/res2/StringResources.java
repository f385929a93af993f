/*
 * Gathers Android string resource ids as public static int fields so other code reads them through
 * one class. None of the fields is final, so any assignment changes what every later reader sees.
 */
package app.res2;

import app.R;

public abstract class StringResources {
    /**
     * These are literal ids, not reads from R, so they point at the intended strings only while
     * the generated resource table keeps the same numbers.
     */
    public static int stringResId1 = 2132017248;
    public static int stringResId2 = 2132017482;
    public static int stringResId3 = 2132017561;
    public static int stringResId4 = 2132017571;
    public static int stringResId5 = 2132017804;
    public static int stringResId6 = 2132017920;
    public static int stringResId7 = 2132017921;
    public static int stringResId8 = 2132017924;
    public static int stringResId9 = 2132017925;
    public static int stringResId10 = 2132017926;
    public static int stringResId11 = 2132017927;
    public static int stringResId12 = 2132017928;
    public static int stringResId13 = 2132017929;
    public static int stringResId14 = 2132017930;

    /**
     * Copied from R when this class is initialised, and they follow R after each build.
     */
    public static int cancel = R.string.cancel;
    public static int completedOnFormat = R.string.completed_on_format;
    public static int confirm = R.string.confirm;
    public static int createAccount = R.string.create_account;
    public static int start = R.string.start;
    public static int workoutCountFormat = R.string.workout_count_format;
    public static int workoutPacksTitle = R.string.workout_packs_title;
}
