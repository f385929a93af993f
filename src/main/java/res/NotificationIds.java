/*
 * Holds two fixed notification id constants with distinct values.
 */
package res;

/**
 * Constants that the screens read through this holder.
 */
public abstract class NotificationIds {
    public static final int BATTERY_OPTIMIZATION_NOTIFICATION_ID = 1002;
    public static final int foreground = 1001;
}
