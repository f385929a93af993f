/*
 * Runs the workout state machine in IntroStateHolder with in-memory fakes and virtual time. Each
 * test checks which status the machine reaches and what the watch, the journal and the error
 * handler saw. machine builds one Provider per WorkoutStatus, starts collectState in the
 * background scope and runs pending work, so every test begins in the first settled status. Events
 * go in through sendEvent, and runCurrent or advanceTimeBy must follow before asserting, because
 * the machine only reacts while the test scheduler runs it.
 */
package app.coroutine

import app.bluetooth.LegacyHrmSensorController
import app.common.ChartState
import app.datetime.TimeProvider
import app.error.DefaultConfig
import app.errors.ErrorHandler
import app.user.UserInfoRepository
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import app.workout5.IntroStateHolder
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import javax.inject.Provider
import journal.Journaller
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sensor.ConnectionState
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.usershared.data.UserInfo
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import userdata.UserProfile
import workout.wear.WearCommunication

/**
 * The steps of a recorded workout as the service's state machine runs them: intro video, waiting
 * for the start (with the sensor's battery check), the 3-2-1 countdown, and a discarded workout.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutStepsTest {
    private val watch = RecordingWatch()
    private val journal = ListJournal()
    private val reported = mutableListOf<Throwable>()

    /**
     * One 60-second segment with trackPoints. Only introMedia changes between tests, and it
     * decides whether the machine stops in the intro video step.
     */
    private fun template(introMedia: List<Media>? = null) = ProcessedWorkoutTemplate(
        WorkoutTemplate(
            id = "tpl-boxing-basics", introMedia = introMedia, name = "Boxing basics",
            workoutTemplateId = "tpl-boxing-basics",
            segment = WorkoutTemplate.Segment(name = "Jab cross", duration = 60, trackPoints = true),
        ),
        totalDuration = null,
        totalNumSegments = 1,
    )

    private fun TestScope.machine(
        data: WorkoutData,
        steps: (IntroStateHolder) -> Map<WorkoutStatus, SuspendAction>,
    ): IntroStateHolder {
        // The providers capture holder before it is assigned. steps(holder) runs only when a
        // provider is asked for a step, and that has to happen after the assignment below or
        // reading the lateinit throws.
        lateinit var holder: IntroStateHolder
        // steps is called on every get, so each entry into a status builds fresh step objects. A
        // status missing from the test's map gets a DisposeCommand built with the recording watch.
        val providers = WorkoutStatus.entries.associateWith { status ->
            Provider<SuspendAction> { steps(holder)[status] ?: DisposeCommand(watch) }
        }
        holder = IntroStateHolder(data, providers, object : ErrorHandler {
            // Errors are collected rather than thrown, so a test can assert that none were
            // reported.
            override fun report(throwable: Throwable) {
                reported += throwable
            }
        })
        // collectState runs for the whole test in backgroundScope, which runTest cancels at the
        // end; runCurrent lets it settle into its first status.
        backgroundScope.launch { holder.collectState() }
        runCurrent()
        return holder
    }

    /**
     * Every WorkoutStarter gets the same journal, fake user, fixed clock and watch; "3.1" is the
     * value the start event reports as appVersion.
     */
    private fun starter(holder: IntroStateHolder) = WorkoutStarter(
        holder, journal, SignedInUser(), FixedClock(), "3.1", 42, false, watch,
    )

    @Test
    fun withoutAnIntroVideoTheWorkoutWaitsForTheStart() = runTest {
        val holder = machine(WorkoutData("tpl-boxing-basics", template())) {
            mapOf(WorkoutStatus.INTRO_VIDEO to WorkoutIntroAction(it, watch), WorkoutStatus.WAITING_TO_START to starter(it))
        }

        // Without intro media the intro step moves straight on, so the only status the watch is
        // sent is WAITING_TO_START.
        assertEquals(WorkoutStatus.WAITING_TO_START, holder.state.value)
        assertEquals(listOf(WorkoutStatus.WAITING_TO_START), watch.states)
        // Entering the waiting step writes exactly one journal event: the workout start, with the
        // template's id and name and the app version given to WorkoutStarter.
        val start = journal.events.single() as JournalEvent.WorkoutStart
        assertEquals(JournalEvent.WorkoutInfo("tpl-boxing-basics", null, "Boxing basics"), start.workoutInfo)
        assertEquals("3.1", start.deviceInfo.appVersion)
        assertTrue(holder.data.first().countHits)
    }

    @Test
    fun theIntroVideoPlaysUntilItIsWatched() = runTest {
        val video = Media("video/mp4", 1920, 1080, "https://example.invalid/intro.jpg", "https://example.invalid/intro.mp4", 30.0)
        val holder = machine(WorkoutData("tpl-boxing-basics", template(listOf(video)))) {
            mapOf(WorkoutStatus.INTRO_VIDEO to WorkoutIntroAction(it, watch), WorkoutStatus.WAITING_TO_START to starter(it))
        }
        // With a video in introMedia the machine stays in INTRO_VIDEO until the watched event
        // arrives.
        assertEquals(WorkoutStatus.INTRO_VIDEO, holder.state.value)
        assertEquals(listOf(WorkoutStatus.INTRO_VIDEO), watch.states)

        holder.sendEvent(WorkoutAction.IntroVideoWatched)
        runCurrent()

        assertEquals(WorkoutStatus.WAITING_TO_START, holder.state.value)
    }

    @Test
    fun anAlmostEmptySensorBlocksTheStartUntilTheUserGoesOnWithoutIt() = runTest {
        // The sensor is connected but holds only 0.03 of its charge.
        val lowBattery = LegacyHrmSensorController.SensorState(ConnectionState.CONNECTED, 0.03f)
        val holder = machine(WorkoutData("tpl-boxing-basics", template(), impactSensorState = lowBattery)) {
            mapOf(WorkoutStatus.INTRO_VIDEO to WorkoutIntroAction(it, watch), WorkoutStatus.WAITING_TO_START to starter(it))
        }

        // Start is refused: the status stays WAITING_TO_START, and uploadStatus carries an error
        // state whose error is a DefaultConfig.
        holder.sendEvent(WorkoutAction.Start)
        runCurrent()
        assertEquals(WorkoutStatus.WAITING_TO_START, holder.state.value)
        val error = holder.data.first().uploadStatus as ChartState.ChartStateError
        assertTrue(error.error is DefaultConfig)

        // ContinueWithoutSensor gets past the low battery, clears uploadStatus to null and moves
        // on to the countdown.
        holder.sendEvent(WorkoutAction.ContinueWithoutSensor)
        runCurrent()
        assertEquals(WorkoutStatus.COUNTDOWN, holder.state.value)
        assertEquals(null, holder.data.first().uploadStatus)
    }

    @Test
    fun theCountdownCountsThreeTwoOneAndStartsTheWorkout() = runTest {
        val holder = machine(WorkoutData("tpl-boxing-basics", template())) {
            mapOf(
                WorkoutStatus.INTRO_VIDEO to WorkoutIntroAction(it, watch),
                WorkoutStatus.WAITING_TO_START to starter(it),
                WorkoutStatus.COUNTDOWN to WorkoutPlaybackController(it, FixedClock(), watch),
            )
        }
        holder.sendEvent(WorkoutAction.Start)
        runCurrent()
        assertEquals(WorkoutStatus.COUNTDOWN, holder.state.value)

        // After 2.5 s of virtual time the watch has been sent 3, 2 and 1 and the data shows 1, but
        // the machine is still counting down.
        advanceTimeBy(2_500)
        assertEquals(listOf(3, 2, 1), watch.countdown)
        assertEquals(1, holder.data.first().countdownValue)
        assertEquals(WorkoutStatus.COUNTDOWN, holder.state.value)

        // At 3.5 s in all the countdown is over and the workout is IN_PROGRESS.
        advanceTimeBy(1_000)
        assertEquals(WorkoutStatus.IN_PROGRESS, holder.state.value)
    }

    @Test
    fun aCancelledWorkoutIsDisposedAndTheWatchIsTold() = runTest {
        val holder = machine(WorkoutData("tpl-boxing-basics", template())) {
            mapOf(WorkoutStatus.INTRO_VIDEO to WorkoutIntroAction(it, watch), WorkoutStatus.WAITING_TO_START to starter(it))
        }

        // No step is mapped for DISPOSED, so the fallback DisposeCommand handles it; the reported
        // list must stay empty, so the cancel path raised nothing.
        holder.sendEvent(WorkoutAction.CancelRecording)
        runCurrent()

        assertEquals(WorkoutStatus.DISPOSED, holder.state.value)
        assertEquals(WorkoutStatus.DISPOSED, watch.states.last())
        assertEquals(emptyList<Throwable>(), reported)
    }

    /**
     * Records the statuses and countdown values sent to the watch, in order; every other call does
     * nothing, and the heart rate flow stays at null.
     */
    private class RecordingWatch : WearCommunication {
        val states = mutableListOf<WorkoutStatus>()
        val countdown = mutableListOf<Int>()
        override val heartRateFlow: Flow<Int?> = MutableStateFlow(null)
        override fun sendCountdown(value: Int) {
            countdown += value
        }
        override fun sendWorkoutData(data: WorkoutData) = Unit
        override fun startListening() = Unit
        override fun stopListening() = Unit
        override fun openHomeWorkout() = Unit
        override fun sendState(state: WorkoutStatus) {
            states += state
        }
    }

    /**
     * Keeps written journal events in a list; the file is never written, and running or stopping
     * does nothing.
     */
    private class ListJournal : Journaller {
        val events = mutableListOf<JournalEvent>()
        override val file = File("unused")
        override suspend fun runUntilDone() = Unit
        override fun stop() = Unit
        override fun write(event: JournalEvent) {
            events += event
        }
    }

    /**
     * Returns the same fixed signed-in user from every accessor; observeUserInfo emits a single
     * null profile.
     */
    private class SignedInUser : UserInfoRepository {
        private val info = UserInfo(
            UserData("u1", "a@b.c", null, "female", null, null, null, "1990-01-01", null, null, null, null, null, null, null, null),
            null,
        )
        override fun getCachedUserInfo(): UserInfo = info
        override fun observeUserInfo(): Flow<UserProfile?> = flowOf(null)
        override fun userInfoFlow(): Flow<UserInfo?> = flowOf(info)
        override suspend fun getUserInfo(): UserInfo = info
    }

    /**
     * Pins every clock reading to one fixed instant in UTC, with elapsedRealtime at 0, so nothing
     * read from it depends on when the test runs.
     */
    private class FixedClock : TimeProvider {
        private val now = Instant.parse("2024-05-01T18:00:00Z")
        override fun currentMillis(): Long = now.toEpochMilli()
        override fun elapsedRealtime(): Long = 0
        override fun localDate(): LocalDate = LocalDate.of(2024, 5, 1)
        override fun localDateTime(): LocalDateTime = LocalDateTime.of(2024, 5, 1, 18, 0)
        override fun instant(): Instant = now
        override fun zoneId(): ZoneId = ZoneOffset.UTC
    }
}
