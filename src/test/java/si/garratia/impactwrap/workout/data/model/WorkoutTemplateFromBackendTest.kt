/*
 * Fetches the fixture backend's seed templates through the app's V2Service and history through the
 * WorkoutApi the app's ServiceModule builds. It checks that converting them with toTemplate and
 * toProcessed agrees with what the backend reports. services is created lazily on first use, which
 * in each test comes after signUp. Each test runs inside runBlocking so the service calls can be
 * made from a coroutine.
 */
package si.garratia.impactwrap.workout.data.model

import app.workout.V2Service
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import network.templateServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The backend's seed templates, fetched through the app's V2Service and history WorkoutApi, become
 * the processed templates the workout screen runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutTemplateFromBackendTest {
    private val fixture = BackendFixture()
    private val services by lazy { fixture.templateServices() }
    /**
     * Built from the lazy services, so it shares their setup and is also created only on first
     * use.
     */
    private val v2: V2Service by lazy { services.create(V2Service::class.java) { } }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun seedTemplatesLastAsLongAsTheBackendSays(): Unit = runBlocking {
        fixture.signUp()
        for (id in listOf("tpl-boxing-basics", "tpl-hiit-rounds", "tpl-endurance")) {
            val data = v2.getWorkoutAsync(id).workoutData
            val template = data.workoutTemplate
            assertTrue(id, template is WorkoutTemplate)
            assertEquals(id, WorkoutType.FLEXIBLE, template.type)
            // The backend's durationSeconds is the reference; every seed's converted total must
            // match it.
            assertEquals(id, data.durationSeconds!!.seconds, template.toTemplate().toProcessed().totalDuration)
        }
    }

    @Test
    fun aListOfRoundsRunsAsOneTransparentSet(): Unit = runBlocking {
        fixture.signUp()
        // tpl-boxing-basics lists several rounds, which become the children of one transparent
        // set.
        val data = v2.getWorkoutAsync("tpl-boxing-basics").workoutData

        val processed = data.workoutTemplate.toTemplate().toProcessed()
        val root = processed.template.segment
        assertTrue(root.transparentSet)
        assertEquals(listOf("Warm-up jab", "Jab cross", "Power finisher"), root.exercises.map { it.name })
        assertEquals(5, processed.totalNumSegments) // 1 + 3 repeats + 1
        assertEquals(WorkoutDifficulty.EASY, data.getDifficultyValue())
        assertEquals("Ana Novak", data.coach?.name)

        val hiit = v2.getWorkoutAsync("tpl-hiit-rounds").workoutData.workoutTemplate.toTemplate()
        assertEquals(WorkoutTemplate.ExerciseKind.TABATA, hiit.segment.kind) // one round is the root itself
        assertEquals(8, hiit.toProcessed().totalNumSegments)
    }

    @Test
    fun aWorkoutInHistoryCarriesTheTemplateItFollowed(): Unit = runBlocking {
        fixture.signUp()
        val start = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val end = start.plus(11, ChronoUnit.MINUTES)
        // Two hits, one and two seconds after start, each a [time in ms, force] pair.
        val readings = listOf(40.0, 60.0).mapIndexed { i, force -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), force) }
        // Posted straight to the fixture's cloud functions and tied to tpl-endurance by
        // templateId, so history can carry that template.
        fixture.cloudFunctions.postWorkoutSession(
            PostWorkoutBody(
                name = "Ladder", startDate = start, localStartDate = LocalDateTime.ofInstant(start, ZoneId.systemDefault()),
                endDate = end, recordingDevice = RecordingDevice("phone-1", "Test phone", "android"),
                data = listOf(WorkoutRound("Round 1", "work", start.toEpochMilli(), end.toEpochMilli(), listOf(WorkoutSensor("bag-1", "bag", readings)))),
                users = emptyList(), templateId = "tpl-endurance",
            )
        )

        // Builds the WorkoutApi the way the app's ServiceModule does, on the same services.
        val history = app.di2.ServiceModule().provideWorkoutApi(services)
        val summary = history.getHistoryWorkouts(null).workouts.single()
        assertEquals(SessionType.FLEXIBLE_WORKOUT, summary.sessionType)
        // The two readings count as two hits.
        assertEquals(2, summary.rounds!!.single().totalHitCount)
        assertEquals("Endurance ladder", summary.workoutTemplate!!.name)
        // 660 s is also the session's 11 minutes from start to end.
        assertEquals(660.seconds, summary.workoutTemplate!!.toProcessed().totalDuration)
    }
}
