/*
 * Posts one warning notification on the "BatteryOptimizationWarning" channel, but only when
 * notification permission has been granted. The same text serves as the collapsed content and as
 * the expanded big-text body. Every show() call uses one fixed notification id, so a repeat call
 * replaces the earlier notification instead of adding another.
 */
package app.notify

import android.Manifest
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.geo.PermissionUtils
import res.NotificationIcons
import res.NotificationIds
import app.workout5.WorkoutStrings

class BatteryWarningNotifier(private val context: Context) : Notifier{

    private val notificationManager = NotificationManagerCompat.from(context)

    override fun show() {
        // Without the permission the method just returns: nothing is posted and no error is
        // raised.
        if (PermissionUtils.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
            val notificationBuilder = NotificationCompat.Builder(context, "BatteryOptimizationWarning")
                .setSmallIcon(NotificationIcons.NOTIFICATION_EG_ICON)
                .setContentTitle(context.getString(WorkoutStrings.notification_currently_troubleshooting_title))
                .setContentText(context.getString(WorkoutStrings.notification_currently_troubleshooting_text))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(context.getString(WorkoutStrings.notification_currently_troubleshooting_text))
                )
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            notificationManager.notify(NotificationIds.BATTERY_OPTIMIZATION_NOTIFICATION_ID, notificationBuilder.build())
        }
    }

}
