/*
 * Registers three notification channels, each with a fixed id and a localized name from
 * DialogStringResources, so notifications posted under those ids have a channel on API 26 and
 * later.
 */
package app.notification

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.resources2.DialogStringResources

class NotificationChannels(private val context: Context) {

    fun createChannels() {
        // Notification channels exist only from API 26; on older versions this returns without
        // creating any.
        if (Build.VERSION.SDK_INT < 26) return

        val manager = NotificationManagerCompat.from(context)
        // Importance 2 is NotificationManager.IMPORTANCE_LOW: the notification shows but makes no
        // sound.
        manager.createNotificationChannel(
            NotificationChannel("Workout", context.getString(DialogStringResources.workoutChannelName), 2)
        )
        manager.createNotificationChannel(
            NotificationChannel(
                "BatteryOptimizationWarning",
                context.getString(DialogStringResources.batteryOptimizationWarningChannelName),
                2
            )
        )
        // Importance 4 is IMPORTANCE_HIGH, so notifications on this channel can make a sound and
        // appear as heads-up.
        manager.createNotificationChannel(
            NotificationChannel(
                "PushNotificationsChannel",
                context.getString(DialogStringResources.pushNotificationsChannelName),
                4
            )
        )
    }
}
