/*
 * Collects the platform and app services that the provider factories ask for. Every method takes
 * what it needs as arguments and returns either a platform lookup or a new object, so repeated
 * calls repeat the lookup or the construction. The only shared state is the file-level
 * settingsDataStore delegate. All methods are open so a subclass can replace any one of them;
 * timeProvider2 reads timeProvider, so overriding timeProvider changes both.
 */
package app.di

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.datetime.DeviceClock
import app.datetime.SystemFormatProvider
import app.datetime.TimeProvider
import app.datetime.TimeProvider2
import app.datetime.WorkoutFormatter
import app.errors.ErrorHandler
import app.notification.NotificationChannels
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.Wearable
import java.io.File

/** One DataStore per process for the app's settings file, as DataStore requires. */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Module of the platform services (the *Factory classes of this package ask it): each method
 * looks the service up on the Context it is given, so nothing is cached here.
 */
open class SystemServices {
    // Returns the Application's own context, never an activity's; this is what
    // ProvideContextFactory hands out.
    open fun applicationContext(application: Application): Context = application.applicationContext

    open fun assetManager(context: Context): AssetManager = context.assets

    // getSystemService may return null; the cast to a non-null type then throws instead of
    // returning null. The connectivity and power lookups behave the same way.
    open fun audioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Null on a device without Bluetooth. */
    open fun bluetoothAdapter(context: Context): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    // This is the app's private cache directory, whose files the system may delete when storage
    // runs low.
    open fun cacheDir(context: Context): File = context.cacheDir

    open fun connectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    open fun contentResolver(context: Context): ContentResolver = context.contentResolver

    // The file name is the package name plus "_preferences": for example, package app gives
    // app_preferences, the name PreferenceManager uses for default preferences. MODE_PRIVATE
    // limits the file to this app.
    open fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    open fun powerManager(context: Context): PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /** The settings DataStore (audio cues, workout preferences, session flags). */
    open fun settingsStore(context: Context): DataStore<Preferences> = context.settingsDataStore

    open fun notificationChannels(context: Context): NotificationChannels = NotificationChannels(context)

    /** The Wear OS data layer the workout is mirrored to. */
    open fun wearableDataClient(context: Context): DataClient = Wearable.getDataClient(context)

    /** The device clock, for times and durations. */
    open fun timeProvider(): TimeProvider = DeviceClock

    // Returns the same object as timeProvider(); this compiles only because TimeProvider is a
    // TimeProvider2.
    open fun timeProvider2(): TimeProvider2 = timeProvider()

    /** Formats dates and times in the user's locale and 12/24-hour setting. */
    open fun workoutFormatter(context: Context, errorHandler: ErrorHandler): WorkoutFormatter =
        SystemFormatProvider(context, errorHandler)

    /** The Coil image loader of the context (app.image.ImageLoader). */
    open fun imageLoader(context: Context): app.image.ImageLoader = app.image.ImageLoader(context)

    /** The app's private file storage. */
    open fun storage(context: Context): app.storage.Storage = app.storage.Storage(context)

    /** The analytics tracker of the context. */
    open fun tracker(context: Context): app.tracking.Tracker = app.tracking.Tracker(context)

    /** All the analytics trackers of the context, as one. */
    open fun trackerGroup(context: Context): app.tracking.TrackerGroup = app.tracking.TrackerGroup(context)
}
