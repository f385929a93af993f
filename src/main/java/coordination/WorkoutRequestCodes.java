/*
 * Keeps one shared static int constant, read without creating an instance.
 */
package coordination;

/**
 * Constants that the screens read through this holder.
 */
public abstract class WorkoutRequestCodes {
    public static final int requestCode = 100;
}
