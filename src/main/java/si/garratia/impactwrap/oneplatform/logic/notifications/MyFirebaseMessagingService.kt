/*
 * Receives Firebase push messages and acts on the value of their type data key. Some types post a
 * system notification whose tap target depends on a deep link, an explicit navigation intent and
 * whether the workout service is running. Others clear or reload cached data through the injected
 * repositories, and some send local broadcasts that screens receive through the companion's intent
 * filters. Injection and the LocalBroadcastManager are both set up in onCreate, which must run
 * before any handler. Network calls run as coroutines on the IO dispatcher under a supervisor job,
 * and onNewToken registers a new token with a topic taken from the cached user's current gym.
 */
package si.garratia.impactwrap.oneplatform.logic.notifications

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import si.AchievementItem
import app.auth.UserAuthRepository
import app.bags.BagApi
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import app.coroutines.Dispatchers
import injection.InjectionSupport
import navigation.instructions.OpenScreenOrMoveToTop
import javax.inject.Inject
import navigation.keys.MainBottomNavigationScreenKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.messaging.PushRegistrationManager
import network.NetworkException
import resources.R
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import app.workout4.WorkoutHistoryRepository2
import app.workout5.WorkoutServiceStatus
import kotlin.coroutines.CoroutineContext

class MyFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope {
    companion object {
        /**
         * Matches both the gym status and the user history actions, so a receiver registered with
         * it also hears the broadcast sent by refreshWorkoutHistory.
         */
        private val updatesFilter = IntentFilter().apply {
            addAction("ActionGymStatusUpdated")
            addAction("ActionUserHistoryUpdated")
        }

        /**
         * Matches only the session users action; getSessionUsersFilter and intentFilter both hand
         * out this same instance.
         */
        private val sessionUsersFilter = IntentFilter("ActionSessionUsersUpdated")
        private val userHistoryFilter = IntentFilter("ActionUserHistoryUpdated")

        /**
         * Each getter returns the shared IntentFilter object itself, so an action added by one
         * caller shows up for every receiver later registered with it.
         */
        fun getUpdatesFilter() = updatesFilter
        fun getSessionUsersFilter() = sessionUsersFilter

        /** The broadcasts about the users of a gym session, for the session screen. */
        fun intentFilter() = sessionUsersFilter
    }

    @Inject
    lateinit var userRepository: UserAuthRepository

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var workoutRepository: WorkoutHistoryRepository2

    @Inject
    lateinit var workoutServiceStatus: WorkoutServiceStatus

    @Inject
    lateinit var brideVanRepository: BagApi

    @Inject
    lateinit var firebaseRegister: PushRegistrationManager

    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * SupervisorJob keeps one failed launch (for example an uncaught error in one handler) from
     * cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Backing the CoroutineScope interface with the context of scope makes the bare launch calls
     * in this class run on the IO dispatcher under the supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Hands the achievement to in-app receivers of ActionAchievementReceived under the
     * ACHIEVEMENT_RECEIVED_EXTRA key; no system notification is posted for it.
     */
    private fun broadcastAchievement(achievement: AchievementItem) {
        val intent = Intent("ActionAchievementReceived").apply {
            putExtra("ACHIEVEMENT_RECEIVED_EXTRA", achievement)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Picks the tap target. A deep link is used only when no intent is given. Otherwise, while the
     * workout service runs, a given intent opens alone; if it is not running, the main intent goes
     * first with the given intent, if any, on top. For example, GYM_MEMBERSHIP_APPROVED with no
     * workout running gives [main, gym navigation], so the main intent sits below the navigation
     * one in the back stack.
     */
    private fun showNotificationWithIntent(message: RemoteMessage, intent: Intent?) {
        val deepLink = message.data["deepLink"]
        val pendingIntent =
            if (deepLink != null && intent == null) {
                // All these pending intents use request code 0, so with FLAG_UPDATE_CURRENT a new
                // one that matches an earlier intent replaces its extras instead of creating a
                // second entry.
                PendingIntent.getActivity(
                    this, 0,
                    HandleDeepLinkActivity.launcher.createIntent(this, deepLink),
                    PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                val intents = if (intent != null && workoutServiceStatus.isRunning()) {
                    listOf<Intent>(intent).toTypedArray()
                } else {
                    mutableListOf(
                        MainActivityIntents.createMainIntent(context)
                    ).apply {
                        intent?.let { add(it) }
                    }.toTypedArray()
                }
                PendingIntent.getActivities(
                    this, 0,
                    intents,
                    PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        // A data-only message has no notification part, so the pending intent is built but nothing
        // is shown.
        message.notification?.let { notification ->
            postNotification(notification, pendingIntent)
        }
    }

    /**
     * The lint warning is suppressed because the permission check below guards the notify call.
     */
    @SuppressLint("MissingPermission")
    private fun postNotification(
        notification: RemoteMessage.Notification,
        intent: PendingIntent
    ) {

        // Create the notification
        val notificationChannelId = "PushNotificationsChannel"

        // A missing title or body becomes an empty string. BigTextStyle lets the full body show
        // when the notification is expanded, and auto-cancel removes it once tapped.
        val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
            .setSmallIcon(R.drawable.icon_push_notification)
            .setContentTitle(notification.title ?: "")
            .setContentText(notification.body ?: "")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(notification.body ?: "")
            )
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()

        // Without the POST_NOTIFICATIONS grant the notification is built and then dropped, with no
        // error.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Every push uses the same id, a string resource id, so a new one replaces the one
            // still on screen.
            NotificationManagerCompat.from(this).notify(
                R.string.push_notification_id,
                notificationBuilder
            )
        }
    }

    private fun refreshBrideVan() {
        // The returned bag summary is not kept here, and any exception is caught inside this
        // coroutine, so the scope and its other jobs keep running.
        launch {
            try {
                brideVanRepository.getBagSummary()
            } catch (e: Exception) {

            }
        }
    }

    private fun handleCheckIn(jsonData: String?) {
        // Parsing happens on the caller's thread. If jsonData is null, Gson returns null, and the
        // checkinId read inside the try then throws into the catch.
        val checkIn = Gson().fromJson(jsonData, SessionCheckedInData::class.java)

        launch {
            try {
                brideVanRepository.getBagDetails(checkIn.checkinId)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The cache is cleared before the broadcast so that receivers reloading on
     * ActionUserHistoryUpdated fetch fresh history instead of the old cached list.
     */
    private fun refreshWorkoutHistory() {
        workoutRepository.clearCache()
        localBroadcastManager.sendBroadcast(Intent("ActionUserHistoryUpdated"))
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so the lateinit fields are set before anything in
        // the service can use them.
        InjectionSupport.inject(this)
        super.onCreate()

        localBroadcastManager = LocalBroadcastManager.getInstance(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a type key return here, and types not listed below match no branch and
        // do nothing.
        val type = remoteMessage.data["type"] ?: return

        when (type) {
            "WORKOUT_COMMENTED",
            "WORKOUT_REACTED" -> {
                showNotificationWithIntent(remoteMessage, null)
                refreshWorkoutHistory()
            }

            "GYM_MEMBERSHIP_APPROVED" -> {
                val instruction = OpenScreenOrMoveToTop(
                    MainBottomNavigationScreenKey(MainBottomNavigationScreenKey.MainTab.Gym)
                )
                // The user info reload runs in the background; the notification below is posted
                // without waiting for it.
                launch {
                    // Update the user information
                    try {
                        userRepository.getUserInfo()
                    } catch (e: Exception) {

                    }
                }

                showNotificationWithIntent(
                    remoteMessage,
                    MainActivityIntents.createTargetNavigationIntent(
                        this,
                        instruction
                    )
                )
            }

            "GYM_SESSION_WORKOUT_PROCESSED" -> {
                refreshWorkoutHistory()
            }

            "SET_WEEKLY_GOAL" -> {
                showNotificationWithIntent(remoteMessage, null)
            }

            "GYM_SESSION_CHECK_IN_NOTIFY" -> {
                // Check-in and check-out both reload the bag details for the checkin id in the
                // payload, with no notification.
                handleCheckIn(remoteMessage.data["jsonData"])
            }

            "GYM_SESSION_CHECK_OUT_NOTIFY" -> {
                handleCheckIn(remoteMessage.data["jsonData"])
            }

            "GYM_SESSION_WORKOUT_START",
            "GYM_SESSION_WORKOUT_STOP" -> {
                // Starting and stopping a session workout only refresh the bag summary, with no
                // notification.
                refreshBrideVan()
            }

            "GYM_SESSIONS" -> {
                showNotificationWithIntent(remoteMessage, null)
            }

            "NEW_ACHIEVEMENT" -> {
                // This branch expects the achievement key in the data map.
                val notificationData = remoteMessage.data["achievement"]!!

                // The achievement JSON is parsed and converted, then only broadcast inside the
                // app.
                val achievement = NotificationAchievementData.fromJson2(notificationData)

                broadcastAchievement(achievement.toAchievementItem())
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Register the new push token.
        launch {
            try {
                val user = userRepository.getCachedUserInfo()
                // The topic is the id of prisaVio of the cached user's current gym. It is null
                // when there is no cached user, gym or prisaVio, and that null is passed on as is.
                val topic = user?.currentGym?.prisaVio?.id

                firebaseRegister.registerPushWithTopic(topic)
            } catch (e: Exception) {
                // Network failures are left unlogged; any other exception is reported to
                // ErrorLogger.
                if (e !is NetworkException) {
                    ErrorLogger.logError(e, "Failed to register new push token")
                }
            }
        }
    }

}
