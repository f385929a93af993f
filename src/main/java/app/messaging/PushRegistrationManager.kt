/*
 * Keeps this device's push registration with the backend, and its per-gym topic subscription, in
 * line with the user's wish and the system notification settings. The flags isRegistered,
 * shouldBeRegistered, registeredGymTopic and the last sent registration are stored in
 * SharedPreferences, so they survive restarts. checkAndRegister launches on this manager's IO
 * scope and picks register or unregister from those flags. registerPushWithTopic runs under a
 * mutex, calls the backend only when the device id and token pair changed, and swaps the gym
 * topic. A process lifecycle observer follows the stored topic only while the app is in the
 * foreground.
 */
package app.messaging

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.UserAuthRepository
import app.coroutines.Dispatchers
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import device.DeviceIdHandler
import network.NetworkException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import logging.ErrorLogger
import network.CloudFunctions
import prefs.SharedPreferencesDelegate
import si.garratia.impactwrap.workout.data.model.DeletePushBody
import si.garratia.impactwrap.workout.data.model.RegisterPushBody

@Singleton
class PushRegistrationManager @Inject constructor(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    sharedPreferences: SharedPreferences,
    private val functions: CloudFunctions,
    private val userRepository: Provider<UserAuthRepository>
) : CoroutineScope {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later
     * checkAndRegister calls still run.
     */
    override val coroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * With isRegistered false and shouldBeRegistered true by default, a fresh install counts as
     * wanting registration, so the first checkAndRegister registers.
     */
    var isRegistered by SharedPreferencesDelegate(sharedPreferences, false)
    var shouldBeRegistered by SharedPreferencesDelegate(sharedPreferences, true)
    /**
     * Holds the full topic name, for example "android_gym_42", or null when no gym topic is
     * followed.
     */
    var registeredGymTopic: String? by SharedPreferencesDelegate(sharedPreferences)
    private var lastRegistrationRaw by SharedPreferencesDelegate<String?>(sharedPreferences)

    // Persisted as device id and push token joined by DELIMITER.
    private var lastRegistration: RegisterPushBody?
        get() {
            // A stored "abc--++--xyz" reads back as device id "abc" and token "xyz". No stored
            // value gives null, which never equals a new body, so the first registration always
            // reaches the backend.
            return lastRegistrationRaw?.split(DELIMITER)?.let { token ->
                RegisterPushBody(token[0], token[1])
            }
        }
        set(value) {
            lastRegistrationRaw = "${value?.deviceId}$DELIMITER${value?.registrationToken}"
        }

    /**
     * Serializes registerPushWithTopic, so two overlapping checks cannot both send a registration
     * or interleave topic swaps. unregisterPush does not take it.
     */
    private val mutex = Mutex()

    init {
        // The gym topic is followed only while the app is in the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                registeredGymTopic?.let {
                    FirebaseMessaging.getInstance().subscribeToTopic(it)
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                registeredGymTopic?.let {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
                }
            }
        })
    }

    /**
     * Returns false when there is no active network.
     */
    private fun isNetworkConnected(): Boolean {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    // On API 26+ notifications count as enabled only while the push channel is not blocked.
    private fun Context.areNotificationsEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var enabled = false
            if (!TextUtils.isEmpty(PUSH_CHANNEL_ID)) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // IMPORTANCE_NONE means the user blocked this channel in system settings.
                if (notificationManager.getNotificationChannel(PUSH_CHANNEL_ID).importance !=
                    NotificationManager.IMPORTANCE_NONE
                ) {
                    enabled = true
                }
            }
            return enabled
        }
        // Below API 26 there are no channels, so the app-wide notification switch decides.
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * The cases are tried in order and the first match wins, so disabled notifications always
     * unregister. For example, with both flags true, a stored "android_gym_5" and gymId "7", only
     * the last case matches and the device re-registers with the new topic. When both flags are
     * false, nothing happens. The returned Job lets the caller wait for or cancel the check.
     */
    fun checkAndRegister(gymId: String?): Job {
        return launch {
            try {
                when {
                    context.areNotificationsEnabled().not() -> unregisterPush()
                    shouldBeRegistered.not() && isRegistered -> unregisterPush()
                    shouldBeRegistered && isRegistered.not() -> registerPushWithTopic(gymId)
                    shouldBeRegistered && isRegistered && registeredGymTopic != "android_gym_$gymId" -> {
                        registerPushWithTopic(gymId)
                    }
                }
            } catch (e: Exception) {
                // NetworkException is expected while offline and is not logged. Any other failure,
                // such as disabled notifications, is logged.
                if (e !is NetworkException) {
                    ErrorLogger.d(e, "Failed to register push from checkAtInit")
                }
            }
        }
    }

    @Throws(NetworkException::class, SystemNotificationsDisabledException::class)
    suspend fun registerPushWithTopic(gymId: String?) {
        mutex.withLock {
            // A logged-out user returns without error and leaves isRegistered unchanged.
            if (userRepository.get().isLoggedIn().not()) return
            if (context.areNotificationsEnabled().not()) throw SystemNotificationsDisabledException()
            if (isNetworkConnected().not()) throw NetworkException()

            withContext(Dispatchers.IO) {
                // If the 5000 ms timeout elapses, the block is abandoned and the registration
                // returns without setting isRegistered, so a later check tries again.
                withTimeoutOrNull(5000) {
                    // await suspends until the Firebase task finishes, and that wait counts toward
                    // the timeout.
                    val pushToken = FirebaseMessaging.getInstance().token.await()
                    val deviceId = DeviceIdHandler.getDeviceIdEntity(context.applicationContext).getDeviceId()
                    checkNotNull(deviceId) { "DeviceId Should not be null" }

                    val registerBody = RegisterPushBody(deviceId, pushToken)

                    // The backend is called only when the pair differs from the persisted one. The
                    // pair is stored only after the call returns, so a failed call is sent again
                    // on the next attempt.
                    if (registerBody != lastRegistration) {
                        functions.registerPushToken(registerBody)
                        lastRegistration = registerBody
                    }

                    // The old topic is dropped before the new one is added, so at most one gym
                    // topic is stored.
                    registeredGymTopic?.let {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
                        registeredGymTopic = null
                    }

                    gymId?.let {
                        FirebaseMessaging.getInstance().subscribeToTopic("android_gym_$it")
                        registeredGymTopic = "android_gym_$it"
                    }
                    // A non-null result marks success, while a timeout yields null and hits the
                    // return below.
                    true
                }
            } ?: return

            isRegistered = true
        }
    }

    /**
     * Deletes the Firebase installation, then tells the backend to drop this device id.
     * isRegistered is cleared only if both steps finish without throwing, and shouldBeRegistered
     * is left as it is.
     */
    @Throws(NetworkException::class)
    suspend fun unregisterPush() {
        if (isNetworkConnected().not()) throw NetworkException()

        withContext(Dispatchers.IO) {
            FirebaseInstallations.getInstance().delete()

            val deviceId = DeviceIdHandler.getDeviceIdEntity(context.applicationContext).getDeviceId()
            checkNotNull(deviceId) { "DeviceId Should not be null" }
            functions.deletePushToken(DeletePushBody(deviceId))
        }

        isRegistered = false
    }

    fun unsubscribeFromGymTopic() {
        registeredGymTopic?.let {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
        }
        // The stored topic is cleared even when none was set, so the next onStart subscribes to
        // nothing.
        registeredGymTopic = null
    }

    /**
     * Deletes the messaging token and marks the device unregistered without calling the backend.
     * While shouldBeRegistered stays true, the next checkAndRegister registers again.
     */
    fun deleteToken2() {
        FirebaseMessaging.getInstance().deleteToken()
        isRegistered = false
    }

    companion object {
        private const val DELIMITER = "--++--"
        private const val PUSH_CHANNEL_ID = "PushNotificationsChannel"
    }
}
