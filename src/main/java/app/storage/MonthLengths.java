/*
 * Returns the shared twelve-entry array itself, with 29 second, so a caller's writes persist for
 * everyone.
 */
package app.storage;

public abstract class MonthLengths {
    private static final Integer[] daysPerMonth = new Integer[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public static final Integer[] getDaysPerMonth() {
        return daysPerMonth;
    }
}
