/*
 * Drives one whole interval workout inside runTest with Robolectric. A step factory maps each
 * WorkoutStatus to the action that runs it, and an IntroStateHolder owns the state and calls those
 * actions. A session task built by reflection turns simulated punch-sensor readings into journal
 * data. WorkoutViewModel reaches the holder through a shadowed service binder. Virtual time
 * advances in steps matched to the template's rounds and rest, with a state check after each step.
 * The upload then runs until the holder reaches DISPOSED, and the saved workout is read back
 * through the history cache manager.
 */
package workout

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.coroutine.DisposeCommand
import app.coroutine.SuspendAction
import app.coroutine.WorkoutIntroAction
import app.coroutine.WorkoutPlaybackController
import app.coroutine.WorkoutStarter
import app.datetime.TimeProvider
import app.errors.ErrorHandler
import app.notify.Notifier
import app.pack.PackInfoRepository
import app.recording.WorkoutServiceStarter
import app.user.UserInfoRepository
import app.workout.analytics.WorkoutEventLogger
import app.workout2.WorkoutViewModel
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import app.workout5.IntroStateHolder
import com.google.android.gms.wearable.Wearable
import coordination.WorkoutBinderApi
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import javax.inject.Provider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.FitWorkoutUploadManager
import app.auth.WorkoutUploadManager
import app.auth.WorkoutUploader
import app.coroutine.WorkoutFinisher
import app.datetime.DeviceClock
import app.datetime.ZoneTimeSource
import app.fit.export.FitFileWriterProvider
import app.fit.export.FitRecordingWriterProvider
import app.network2.MoshiModule
import app.network2.MoshiProvider
import app.purchase.PackRepository
import app.resource.Resource
import app.workout4.WorkoutHistoryCacheManager
import app.workout4.WorkoutHistoryRepository
import app.workout5.WorkoutServiceStatus
import app.workout6.SyncTarget
import dispatch.core.IOCoroutineScope
import dispatch.core.MainCoroutineScope
import java.lang.reflect.Proxy
import journal.FileJournalSource
import journal.FileJournalWriter
import network.BackendFixture
import network.NetworkModule
import org.junit.After
import app.bluetooth.BluetoothStatus
import app.bluetooth.SensorConnectionBroker
import app.bluetooth.SensorConnector
import app.bluetooth.SensorDataViewModel
import app.bluetooth.SensorViewModel
import app.sensor.ReadingAnalyzer
import app.user.UserRepository
import app.workout.control.WorkoutTask
import device.RobolectricBle
import device.SimulatedPunchSensor
import si.garratia.impactwrap.usershared.data.UserHrm
import userdata.Bag
import service.BackendSettings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.usershared.data.UserInfo
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutType
import si.garratia.impactwrap.workout.recording.WorkoutService
import userdata.UserProfile
import workout.wear.WearCommunication

/**
 * An interval workout (two 20 s rounds with a 10 s rest between them) recorded the way the workout
 * screen drives it: its view model binds to the workout's coordinator and starts it, the segment
 * runner walks the rounds and the rest while the simulated bag sensor's punches are counted, and
 * the finished workout is uploaded to the replacement backend, whose history API reads it back.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntervalWorkoutTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val fixture = BackendFixture()
    /**
     * Every throwable the holder reports lands here, and the last assertion requires none.
     */
    private val errors = mutableListOf<Throwable>()
    /**
     * One journal writer is shared by the starter, the in-progress controller, the finisher and
     * the session task. It writes to the cache dir that the uploader's FileJournalSource reads.
     */
    private val journal = FileJournalWriter(fixture.moshi, IOCoroutineScope(), context.cacheDir)
    /**
     * Lazy because unusedPacks is declared further down and is still null while earlier properties
     * initialize. The same instance goes to the uploader and reads the workout back at the end.
     */
    private val history: WorkoutHistoryCacheManager by lazy {
        // The workout API comes from the fixture's service factory, so history reads hit the same
        // backend the upload writes to.
        val api = app.di2.ServiceModule().provideWorkoutApi(fixture.serviceFactory)
        WorkoutHistoryCacheManager(
            context,
            MoshiProvider(Provider { MoshiModule.defaultAdapters() }, Provider { emptySet<Any>() }),
            api,
            NoHealthConnect(),
            WorkoutHistoryRepository(api, unusedPacks),
        )
    }
    /**
     * Lazy for the same reason as history. Every collaborator points at the fixture or the cache
     * dir: cloud functions, the v2 service at BackendSettings.v2Endpoint, upload managers using
     * the fixture's Moshi, and the history cache above.
     */
    private val uploader: WorkoutUploader by lazy {
        // The uploader runs on ZoneTimeSource, not on the test's virtual clock.
        val clock = ZoneTimeSource
        WorkoutUploader(
            fixture.cloudFunctions,
            NetworkModule().provideV2Service(fixture.serviceFactory, BackendSettings.v2Endpoint),
            context,
            WorkoutUploadManager(context) { fixture.moshi },
            FitWorkoutUploadManager(context) { fixture.moshi },
            history,
            unusedPacks,
            { FitRecordingWriterProvider.createWriter(FitFileWriterProvider.createWriter(context), DeviceClock) },
            FileJournalSource(fixture.moshi, context.cacheDir),
            clock,
            NotRecording(),
            MainCoroutineScope(),
        )
    }

    /**
     * One SET segment holds a single 20 s exercise repeated twice with 10 s rest between. That
     * gives totalNumSegments 2 and a timed length of 20 + 10 + 20 = 50 s, the duration the end
     * analytics must report.
     */
    private val template = ProcessedWorkoutTemplate(
        WorkoutTemplate(
            id = "tpl-intervals", introMedia = null, name = "Intervals", workoutTemplateId = "tpl-intervals",
            type = WorkoutType.IW_WORKOUT,
            segment = WorkoutTemplate.Segment(
                name = "Intervals", type = WorkoutTemplate.SegmentType.SET,
                exercises = listOf(WorkoutTemplate.Segment(name = "Punch", duration = 20, repeat = 2, rest = 10, trackPoints = true)),
            ),
        ),
        totalDuration = null,
        totalNumSegments = 2,
    )

    @After
    fun tearDown() = fixture.close()

    @Test
    fun intervalWorkoutRunsItsRoundsAndRestToTheUpload() = runTest {
        // The user signs up before any upload or history call.
        fixture.signUp()
        // Built on this TestScope, so advanceTimeBy moves the workout's clock as well.
        val clock = TestClock(this)
        val user = SignedInUser()
        val watch = QuietWatch()
        val ended = mutableListOf<android.os.Bundle>()
        // Keeps only end_workout bundles, and single() later requires exactly one.
        val endAnalytics = object : Analytics {
            override fun logEvent(eventName: String, bundle: android.os.Bundle) { if (eventName == "end_workout") ended += bundle }
        }
        // lateinit because the step factory needs the holder and the holder needs the factory.
        // Steps are created only after holder is assigned.
        lateinit var holder: IntroStateHolder
        // Each status maps to a new action built from the test's collaborators: intro, start,
        // countdown playback, the in-progress controller and the upload. Statuses not listed get a
        // DisposeCommand.
        val steps: (WorkoutStatus) -> SuspendAction = { status ->
            when (status) {
                WorkoutStatus.INTRO_VIDEO -> WorkoutIntroAction(holder, watch)
                WorkoutStatus.WAITING_TO_START -> WorkoutStarter(holder, journal, user, clock, "3.1", 42, false, watch)
                WorkoutStatus.COUNTDOWN -> WorkoutPlaybackController(holder, clock, watch)
                WorkoutStatus.UPLOADING -> WorkoutFinisher(clock, journal, holder, uploader, WorkoutEventLogger(endAnalytics, clock), watch)
                // create takes every dependency as a lambda, and get() yields the controller for
                // this entry into IN_PROGRESS.
                WorkoutStatus.IN_PROGRESS -> WorkoutControllerFactory.create(
                    { context }, { holder }, { clock }, { journal },
                    { WorkoutEventLogger(NoAnalytics(), clock) }, { user }, { object : Notifier { override fun show() = Unit } }, { watch },
                ).get()
                else -> DisposeCommand(watch)
            }
        }
        // Every status gets a Provider that calls steps, so the action for a status is built only
        // when the provider is asked for it.
        holder = IntroStateHolder(
            WorkoutData("tpl-intervals", template, sensorMac = BAG_MAC),
            WorkoutStatus.entries.associateWith { status -> Provider { steps(status) } },
            object : ErrorHandler {
                override fun report(throwable: Throwable) {
                    errors += throwable
                }
            },
        )
        // collectState runs in backgroundScope, so runTest does not wait for it to end. runCurrent
        // lets it start before the sensor is set up.
        backgroundScope.launch { holder.collectState() }
        runCurrent()

        // The bag sensor: the simulated punch sensor, reached through the app's BLE layer.
        val sensor = SimulatedPunchSensor(BAG_MAC)
        // Registering the device lets the app's BLE layer find and connect to it through
        // RobolectricBle.
        RobolectricBle.install(context, sensor)
        // One BagOwner serves as the user repository for both view models, so both see the same
        // bag and its BAG_MAC address.
        val bagOwner = BagOwner()
        // ReadingAnalyzer and a SensorViewModel form the receiver. The SensorViewModel is given a
        // connector with optional data off and a BluetoothStatus built with true, true.
        val receiver = SensorDataViewModel(
            ReadingAnalyzer(),
            SensorViewModel(bagOwner, SensorConnectionBroker(SensorConnector(context, optionalDataEnabled = false)), NoAnalytics(), MutableLiveData(BluetoothStatus(true, true))),
            bagOwner,
            MainCoroutineScope(),
        )
        // The controller's single constructor takes the holder, receiver, journal and clock in
        // that order. Passing them in a different order fails newInstance.
        backgroundScope.launch { sensorSession(holder, receiver, journal, clock).start() }
        // Five alternating passes give coroutine work and BLE callbacks several turns each, so the
        // sensor session can progress before the screen binds.
        repeat(5) { runCurrent(); RobolectricBle.idle() }

        // The screen's view model loads the template and binds to the running workout.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, WorkoutService::class.java), CoordinatorBinder(holder),
        )
        // OneWorkout serves the template for whatever ID is asked. The view model shares the
        // test's user and clock with the holder.
        val viewModel = WorkoutViewModel(
            user, context, clock, WorkoutServiceStarter.create().get(), OneWorkout(template),
            Wearable.getCapabilityClient(context),
        )
        viewModel.loadWorkout("tpl-intervals")
        // Draining the main looper runs the work posted by loadWorkout, and later the bind
        // callback, before the next step.
        idleMain()
        viewModel.bindWorkoutService("session-1", true)
        idleMain()
        // Binding alone leaves the workout waiting, not started.
        assertEquals(WorkoutStatus.WAITING_TO_START, viewModel.recordingState.value)

        // true, because the binding above has completed.
        assertEquals(true, viewModel.startIfBound())
        runCurrent()
        // 3.5 s of virtual time carries the workout from its start into the first round.
        advanceTimeBy(3_500)
        idleMain()
        assertEquals(WorkoutStatus.IN_PROGRESS, viewModel.recordingState.value)

        // Three punches in the first round.
        repeat(3) {
            // Punches land 2, 4 and 6 s into the round, all within its 20 s.
            advanceTimeBy(2_000)
            sensor.punch(Triple(3500, 0, 0))
            // Three alternating passes let each reading travel through the BLE callbacks and the
            // coroutine steps before the next punch.
            repeat(3) { RobolectricBle.idle(); runCurrent() }
        }
        // 6 s already spent plus 15 s reaches 21 s, just past the 20 s round, so the rest has
        // begun.
        advanceTimeBy(15_000)
        idleMain()
        assertEquals(WorkoutStatus.RESTING, viewModel.recordingState.value)

        // Another 10 s reaches 31 s, past the 30 s end of the rest and 1 s into the second round.
        advanceTimeBy(10_000)
        idleMain()
        assertEquals(WorkoutStatus.IN_PROGRESS, viewModel.recordingState.value)

        // The last round has no rest after it: the workout ends and is uploaded.
        advanceTimeBy(20_000)
        // After the 20 s advance the clock is at 51 s, past the second round's end at 50 s. The
        // upload then runs outside the test scheduler, so this loop waits in real time for up to
        // 200 passes of 50 ms, about 10 s. Each pass runs due coroutines until the holder is
        // DISPOSED.
        var waited = 0
        while (holder.state.value != WorkoutStatus.DISPOSED && waited++ < 200) {
            Thread.sleep(50)
            runCurrent()
        }
        idleMain()
        // The view model's message carries the uploaded workout's ID as a Success. Any other
        // Resource fails the cast.
        val workoutId = (viewModel.message.value as Resource.Success).data

        // The history API reads the recorded workout back: two rounds of punches with a 10 s rest.
        val workout = history.getHistoryAndUpdateCacheItem(workoutId, true)!!
        assertEquals("Intervals", workout.name)
        assertEquals(2, workout.summary.rounds)
        // Only the first round has a rest after it, 10 s, matching the template.
        assertEquals(listOf(10, null), workout.rounds?.map { it.roundRestTime })
        assertEquals(3, workout.summary.impacts)
        // All three punches fell in the first round. The second round had none.
        assertEquals(listOf(3, 0), workout.rounds?.map { it.totalHitCount })
        // R8: the workout ran to its end, so the analytics report all of its timed 50 s.
        assertEquals(listOf(50L, "100%"), ended.single().let { listOf(it.getLong("duration"), it.getString("completed_time")) })
        // No error was reported through the whole run, including the upload.
        assertEquals(emptyList<Throwable>(), errors)
    }

    /** The bag sensor's session task, internal to the app module (the workout's component builds it). */
    private fun sensorSession(vararg parts: Any): WorkoutTask =
        Class.forName("app.workout.control.WorkoutSessionController").declaredConstructors.single().newInstance(*parts) as WorkoutTask

    /**
     * Runs everything queued on the main looper, which Robolectric's paused looper mode otherwise
     * holds back.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** The workout service's binder: it hands the screen the coordinator of the running workout. */
    private class CoordinatorBinder(private val coordinator: IntroStateHolder) : Binder(), WorkoutBinderApi {
        // Every member forwards to the holder, so the view model sees its state, events and data
        // directly. refreshWorkout does nothing.
        override val workoutState get() = coordinator.workoutState
        override val workoutEvents get() = coordinator.workoutEvents
        override fun sendEvent(event: app.workout3.WorkoutAction) = coordinator.sendEvent(event)
        override val workoutData get() = coordinator.data
        override suspend fun refreshWorkout() = Unit
    }

    /**
     * Answers any workout ID with an item named after the template and carrying it. Saves and
     * removals are ignored.
     */
    private class OneWorkout(private val template: ProcessedWorkoutTemplate) : PackInfoRepository {
        override suspend fun getWorkout(workoutId: String, reload: Boolean) = WorkoutInfoItem(
            workoutId, null, template.template.name, null, null, emptyList(), null, null, null, template, false, false,
        )
        override suspend fun saveWorkout(workoutId: String, workoutInfoItem: WorkoutInfoItem) = Unit
        override suspend fun removeWorkout(workoutId: String) = Unit
    }

    /**
     * Gives a heart-rate flow that holds only null. Every send and listen call does nothing.
     */
    private class QuietWatch : WearCommunication {
        override val heartRateFlow: Flow<Int?> = MutableStateFlow(null)
        override fun sendCountdown(value: Int) = Unit
        override fun sendWorkoutData(data: WorkoutData) = Unit
        override fun startListening() = Unit
        override fun stopListening() = Unit
        override fun openHomeWorkout() = Unit
        override fun sendState(state: WorkoutStatus) = Unit
    }

    /**
     * Discards every event. Only the finisher gets the capturing analytics.
     */
    private class NoAnalytics : Analytics {
        override fun logEvent(eventName: String, bundle: android.os.Bundle) = Unit
    }

    /**
     * A dynamic proxy that fails on any call, so the test errors out if the history or upload path
     * touches the pack repository.
     */
    private val unusedPacks = Proxy.newProxyInstance(PackRepository::class.java.classLoader, arrayOf(PackRepository::class.java)) { _, method, _ ->
        error("packs are not used here: ${method.name}")
    } as PackRepository

    /** The signed-in user's profile as the bag sensor's session reads it: the bag and its sensor. */
    private class BagOwner : UserRepository {
        /**
         * The bag's macAddress is BAG_MAC, the same address the simulated sensor and WorkoutData
         * use.
         */
        private val profile = UserProfile(
            null, null, "1990-01-01", "female", 170.0, 75.0, "metric", null, false, null, "home", null,
            Bag("Heavy bag", 150.0, 40.0, 35.0, macAddress = BAG_MAC), null, null,
        )
        override fun observeUserProfile(): Flow<Resource<UserProfile>> = flowOf(Resource.Success(profile))
        override suspend fun sendPasswordReset(email: String) = Unit
        /**
         * Fails if the session tries to save a heart-rate strap, since none is present in this
         * test.
         */
        override fun saveUserHrm(hrm: UserHrm) = error("no heart-rate strap here")
    }

    /**
     * Status is an empty LiveData, and every sync call returns at once.
     */
    private class NoHealthConnect : SyncTarget {
        override val status: LiveData<*> = MutableLiveData<Any>()
        override suspend fun syncWorkouts() = Unit
        override suspend fun uploadWorkouts() = Unit
        override suspend fun downloadWorkouts() = Unit
        override suspend fun pushItems(items: List<Any>) = Unit
    }

    /**
     * Reports that no recording is running and no template metadata.
     */
    private class NotRecording : WorkoutServiceStatus {
        override val templateMetaData = null
        override fun isRunning() = false
    }

    /**
     * Every query returns the same user data. observeUserInfo emits a single null profile.
     */
    private class SignedInUser : UserInfoRepository {
        private val info = UserInfo(
            UserData(
                "u1", "a@b.c", null, "female", null, null, null, "1990-01-01", null, null, null,
                UserBag("Heavy bag", 150.0, 40.0, 35.0, macAddress = BAG_MAC), null, null, null, null,
            ),
            null,
        )
        override fun getCachedUserInfo(): UserInfo = info
        override fun observeUserInfo(): Flow<UserProfile?> = flowOf(null)
        override fun userInfoFlow(): Flow<UserInfo?> = flowOf(info)
        override suspend fun getUserInfo(): UserInfo = info
    }

    /** The workout's clock follows the test's virtual time. */
    private class TestClock(private val scope: TestScope) : TimeProvider {
        /**
         * A fixed starting instant plus the scheduler's virtual time, so currentMillis and instant
         * advance with advanceTimeBy. elapsedRealtime counts from zero, and localDate and
         * localDateTime stay on the start day and hour.
         */
        private val start = Instant.parse("2024-05-01T18:00:00Z").toEpochMilli()
        override fun currentMillis(): Long = start + scope.testScheduler.currentTime
        override fun elapsedRealtime(): Long = scope.testScheduler.currentTime
        override fun localDate(): LocalDate = LocalDate.of(2024, 5, 1)
        override fun localDateTime(): LocalDateTime = LocalDateTime.of(2024, 5, 1, 18, 0)
        override fun instant(): Instant = Instant.ofEpochMilli(currentMillis())
        override fun zoneId(): ZoneId = ZoneOffset.UTC
    }

    private companion object {
        /**
         * Shared by WorkoutData, the simulated sensor, BagOwner's bag and the user's bag, so all
         * of them name one device.
         */
        const val BAG_MAC = "00:11:22:33:44:09"
    }
}
