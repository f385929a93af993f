/*
 * getDeviceIdEntity reads the stored id, or creates and stores one, and then wraps it in a
 * DeviceIdEntity for callers.
 */
package device

import android.content.Context
import java.util.UUID

/**
 * The install's own device id, which push registration sends with the token: a random UUID made
 * on first use and kept in the app's preferences, so it stays the same until the app's data is
 * cleared.
 */
object DeviceIdHandler {
    private const val PREFERENCES = "device_id"
    private const val KEY = "id"

    fun getDeviceIdEntity(context: Context): DeviceIdEntity {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later call in the same process reads the new id.
        val id = preferences.getString(KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }
        return DeviceIdEntity(id)
    }

    class DeviceIdEntity(private val deviceId: String) {
        fun getDeviceId(): String = deviceId
    }
}
