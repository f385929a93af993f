/*
 * Holds one public static int that is not final, so any code may reassign it.
 */
package app.bluetooth;

public abstract class ConfigRes {
    public static int ErrorMessageResId = 2132017402;
}
