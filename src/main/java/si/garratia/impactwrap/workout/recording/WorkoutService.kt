/*
 * Runs a workout recording as a foreground service that clients bind to. Binding starts the
 * service in the foreground. A coroutine then reads the workout from the bind intent and builds
 * the workout components, replacing the injected coordinator with theirs. It then starts the
 * coordinator loop, notifications, a state observer and the daemons. The binder forwards state,
 * events and data to whichever coordinator is current, and refreshWorkout waits on a deferred that
 * completes when setup ends, whether it succeeded or failed. When the coordinator reports
 * DISPOSED, the service leaves the foreground and stops, and onDestroy releases the wake lock,
 * journaller and wear link and cancels the scope.
 */
package si.garratia.impactwrap.workout.recording

import com.squareup.moshi.Moshi
import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.common.ChartState
import coordination.WorkoutBinderApi
import app.workout5.WorkoutCoordinator
import coordination.WorkoutRequestCodes
import app.workout5.WorkoutStrings
import coordination.wakeLockTimeout
import dispatch.core.MainCoroutineScope
import app.errors.ErrorHandler
import injection.InjectionSupport.Injector
import journal.Journaller
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.notify.WorkoutNotificationController
import res.NotificationIcons
import res.NotificationIds
import userinfo.UserInfoRepository
import workout.wear.WearCommunication
import workoutcomponents.WorkoutComponents
import workoutinfo.PackInfoRepository
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import java.util.concurrent.CancellationException
import javax.inject.Inject

class WorkoutService : Service(), WorkoutNotificationController.NotificationPoster {

    // region Workout Binder
    private inner class WorkoutBinder : Binder(), WorkoutBinderApi {
        /**
         * Each getter reads the coordinator field at call time, so once setup replaces the
         * injected coordinator, callers see the workout's own one.
         */
        override val workoutState
            get() = coordinator.workoutState

        override val workoutEvents
            get() = coordinator.workoutEvents

        override fun sendEvent(event: WorkoutAction) = coordinator.sendEvent(event)

        override val workoutData
            get() = coordinator.data

        override suspend fun refreshWorkout() {
            // Suspends until setup in onBind has either finished or failed; nothing is reloaded,
            // it only lets a caller wait until the components are in place.
            serviceScope.await()
        }
    }
    // endregion

    // region App Components injections

    @Inject
    lateinit var coordinator: WorkoutCoordinator

    /**
     * Scope shared by every coroutine this service launches; onDestroy cancels it, which also ends
     * the daemons, the main loop and the state observer.
     */
    @Inject
    lateinit var coroutineScope: MainCoroutineScope

    // Completed once the workout components have been set up after binding
    private val serviceScope = CompletableDeferred<Unit>()
    
    @Inject
    lateinit var errorReporter: ErrorHandler

    @Inject
    lateinit var analyticsTracker: javax.inject.Provider<Moshi>

    @Inject
    lateinit var workoutInfoRepository: PackInfoRepository

    @Inject
    lateinit var activityProvider: WorkoutNotificationController.IntentFactory

    @Inject
    lateinit var settingsStore: UserInfoRepository

    @Inject
    lateinit var componentFactory: WorkoutComponents.Factory
    // endregion

    private var coroutineJob: Journaller? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set only after setup in onBind succeeds; while it is false, each onBind starts the service
     * and launches setup again.
     */
    private var serviceStarted: Boolean = false
    /**
     * One shared builder: buildNotification mutates and returns this same instance, so settings
     * such as a content intent from one notification carry over to the next.
     */
    private lateinit var baseNotification: NotificationCompat.Builder
    private lateinit var wearCommunication: WearCommunication

    /**
     * Each daemon runs in its own coroutine; a failure other than cancellation is reported and
     * marks the workout DISPOSED, which the state observer turns into stopping the service.
     */
    private fun launchDaemons(components: WorkoutComponents) {
        components.daemons.forEach { daemon ->
            coroutineScope.launch {
                try {
                    daemon.run()
                } catch (ex: Throwable) {
                    if (ex !is CancellationException) {
                        errorReporter.report(Exception("Workout Service daemon ${daemon::class.java.simpleName} failed", ex))
                        coordinator.setStatus(WorkoutStatus.DISPOSED)
                    }
                }
            }
        }
    }

    /**
     * The workout is passed only so a failure report can name its workout and pack IDs, printing
     * "null" for either one that is missing.
     */
    private fun startMainLoop(workout: WorkoutData) {
        coroutineScope.launch {
            try {
                coordinator.run()
            } catch (ex: Throwable) {
                if (ex !is CancellationException) {
                    errorReporter.report(
                        Exception(
                            "Main Workout Service loop failed." +
                                    " Workout: ${workout.workoutId ?: "null"}," +
                                    "Workout: ${workout.packId ?: "null"}, ",
                            ex
                        )
                    )
                    // Marking the workout DISPOSED lets observeWorkoutState stop the service
                    // instead of leaving it in the foreground with no loop running.
                    coordinator.setStatus(WorkoutStatus.DISPOSED)
                }
            }
        }
    }

    private fun startComponent(components: WorkoutComponents) {
        coroutineScope.launch {
            // Passes this service as the NotificationPoster, so the controller's updates arrive in
            // post.
            components.notificationController.startNotifications(this@WorkoutService)
        }
    }

    private fun showForegroundNotification(title: String, text: String) {
        // Uses the same notification ID as post, so later posts replace this foreground
        // notification's content.
        startForeground(NotificationIds.foreground, buildNotification(title, text, true).build())
    }

    private fun stopWorkoutForeground() {
        // STOP_FOREGROUND_REMOVE exists from API 24; older versions take the boolean form, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        // Ends the started state; while a client is still bound, the system keeps the service
        // alive until it unbinds.
        stopSelf()
    }

    private fun observeWorkoutState() {
        coroutineScope.launch {
            coordinator.workoutState.collect {
                if (it == WorkoutStatus.DISPOSED) {
                    stopWorkoutForeground()
                }
            }
        }
    }

    private fun buildNotification(
        title: CharSequence,
        text: CharSequence,
        ongoing: Boolean
    ): NotificationCompat.Builder {
        return baseNotification
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(ongoing)
    }

    /**
     * Only the workout ID is required; the pack ID and both sensor MACs may be null and pass
     * through as null.
     */
    private suspend fun loadWorkoutFromIntent(intent: Intent): WorkoutData {
        val sensorMac = intent.getStringExtra(EXTRA_SENSOR_MAC_ADDRESS)
        val hrmSensorMac = intent.getStringExtra(EXTRA_HRM_SENSOR_MAC_ADDRESS)
        val packId = intent.getStringExtra(EXTRA_PACK_ID)
        val workoutId = intent.getStringExtra(EXTRA_WORKOUT_ID)
        if (workoutId == null) {
            throw IllegalStateException("Workout ID missing")
        }

        val workoutInfo = workoutInfoRepository.fetchWorkoutInfo(workoutId)
        val template = workoutInfo.workoutTemplate
            ?: throw IllegalStateException("Workout template for $workoutId not defined")

        // Published through the companion before the WorkoutData is built, so outside code can see
        // which workout is recording; onDestroy clears it.
        currentTemplate = TemplateMetaData(workoutId, packId)

        return WorkoutData(
            templateId = template.template.id,
            processedTemplate = template,
            packId = packId,
            sensorMac = sensorMac,
            hrmSensor = hrmSensorMac
        )
    }

    /**
     * Unlike the foreground notification, this one gets a tap target from createPendingIntent,
     * which may be null.
     */
    private suspend fun createNotification(title: CharSequence, text: CharSequence, ongoing: Boolean): Notification {
        return buildNotification(title, text, ongoing)
            .setContentIntent(createPendingIntent())
            .build()
    }

    private suspend fun createPendingIntent(): PendingIntent? {
        // Takes one snapshot of the current data and status rather than collecting either flow.
        val workoutData = coordinator.data.first()
        val workoutStatus = coordinator.workoutState.first()

        // A disposed workout links to an action screen only while its upload status is
        // ChartStateLoading with a String payload; any other status yields no content intent.
        val intent = if (workoutStatus == WorkoutStatus.DISPOSED) {
            val fetchedActions = (workoutData.uploadStatus as? ChartState.ChartStateLoading)?.data as String?

            fetchedActions ?: return null
            activityProvider.createActionIntent(
                this@WorkoutService,
                fetchedActions,
                workoutData.packId
            )
        } else {
            activityProvider.createTemplateIntent(this@WorkoutService, workoutData.processedTemplate)
        }

        // A fixed request code with FLAG_UPDATE_CURRENT updates one pending intent in place on
        // each call; FLAG_IMMUTABLE is required for apps targeting API 31 and later.
        return PendingIntent.getActivity(
            this,
            WorkoutRequestCodes.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Without POST_NOTIFICATIONS permission the update is dropped with no error. The notification
     * is built in a coroutine because its pending intent suspends on the coordinator's flows.
     */
    override fun post(body: CharSequence, title: CharSequence, ongoing: Boolean) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            coroutineScope.launch {
                NotificationManagerCompat.from(this@WorkoutService)
                    .notify(NotificationIds.foreground, createNotification(title, body, ongoing))
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        if (!serviceStarted) {
            // Starting as a foreground service keeps the service alive beyond the binding;
            // onStartCommand then shows the notification that startForegroundService requires.
            ContextCompat.startForegroundService(this, Intent(this, WorkoutService::class.java))
            coroutineScope.launch {
                try {
                    // The workout extras are read from the bind intent, not the start intent, which
                    // carries none. A missing workout ID or template throws inside this coroutine;
                    // the failure is reported, waiting callers are released and the foreground ends.
                    val workout = loadWorkoutFromIntent(intent)
                    val components = componentFactory.create(workout)
                    // Replaces the injected coordinator with the workout's own, which the binder
                    // and every loop launched below read from.
                    coordinator = components.coordinator
                    coroutineJob = components.journaller
                    wearCommunication = components.wearCommunication
                    wearCommunication.connect()
                    wearCommunication.activate()
                    startMainLoop(workout)
                    startComponent(components)
                    observeWorkoutState()
                    launchDaemons(components)
                    // Flips only after every loop has been launched, just before waiting callers
                    // are released.
                    serviceStarted = true
                    serviceScope.complete(Unit)
                } catch (ex: Throwable) {
                    // Cancellation is rethrown so a cancelled scope is not reported as a setup
                    // failure.
                    if (ex is CancellationException) throw ex
                    errorReporter.report(Exception("Workout Service setup failed", ex))
                    // Waiters are released on failure too; otherwise refreshWorkout would suspend
                    // for good.
                    serviceScope.complete(Unit)
                    stopWorkoutForeground()
                }
            }
        }
        // The binder is returned at once, before setup finishes, so callers that need the workout
        // ready should await refreshWorkout first.
        return WorkoutBinder()
    }

    override fun onCreate() {
        // Injection fills the lateinit fields before this method or any later callback uses them.
        Injector.inject(this)
        super.onCreate()
        isServiceRunning = true

        // Channel "Workout"; every notification this service builds starts from this builder.
        baseNotification = NotificationCompat.Builder(this, "Workout")
            .setSmallIcon(NotificationIcons.icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

        val powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)!!
        // Acquired with a timeout, so the system drops the lock on its own if the service runs
        // longer than that.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExampleApp::WorkoutRecording")
            .apply {
                acquire(wakeLockTimeout())
            }
    }

    override fun onDestroy() {
        // Cleared first so outside checks stop treating the service as active during teardown.
        isServiceRunning = false
        currentTemplate = null
        coroutineJob?.stop()
        // The held check skips releasing a lock whose timeout has already run out, which would
        // throw; any other release error is only logged.
        if (wakeLock?.isHeld == true) {
            try {
                wakeLock?.release()
            } catch (ex: Exception) {
                ErrorLogger.report(ex)
            }
        }
        // wearCommunication is lateinit and is only assigned once onBind setup reaches it, so it is
        // disconnected only when it has been set.
        if (::wearCommunication.isInitialized) {
            wearCommunication.disconnect()
        }
        super.onDestroy()

        // Stop coroutine scope, because the scope will not be stopped automatically
        coroutineScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        showForegroundNotification(
            getString(WorkoutStrings.title),
            getString(WorkoutStrings.text)
        )
        // Not sticky: after the process is killed the system will not restart the service with a
        // null intent, since the workout data arrives only through binding.
        return START_NOT_STICKY
    }

    companion object {
        private const val EXTRA_WORKOUT_ID = "ExtraWorkoutId"
        private const val EXTRA_SENSOR_MAC_ADDRESS = "SensorMac"
        private const val EXTRA_HRM_SENSOR_MAC_ADDRESS = "HrmSensorMac"
        private const val EXTRA_PACK_ID = "ExtraPackId"

        /**
         * Readable anywhere but written only here: true from onCreate until onDestroy.
         */
        var isServiceRunning: Boolean = false
            private set

        var currentTemplate: TemplateMetaData? = null
            private set

        /**
         * Builds the intent clients bind with; its extras are what loadWorkoutFromIntent reads.
         */
        fun createIntent(
            context: Context,
            templateMetaData: TemplateMetaData,
            sensorProperties: SensorProperties
        ) = Intent(context, WorkoutService::class.java).apply {
            putExtra(EXTRA_WORKOUT_ID, templateMetaData.workoutId)
            putExtra(EXTRA_PACK_ID, templateMetaData.packId)
            putExtra(EXTRA_SENSOR_MAC_ADDRESS, sensorProperties.sensorMac)
            putExtra(EXTRA_HRM_SENSOR_MAC_ADDRESS, sensorProperties.hrmSensorMac)
        }
    }
}
