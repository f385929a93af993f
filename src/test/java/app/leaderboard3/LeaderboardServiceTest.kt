package app.leaderboard3

import api.error.ServiceException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody
import si.garratia.impactwrap.workout.data.model.RecordingDevice
import si.garratia.impactwrap.workout.data.model.WorkoutRound
import si.garratia.impactwrap.workout.data.model.WorkoutSensor

/**
 * Leaderboards read through the LeaderboardService the gym module builds: users are ranked by the
 * score of the workouts they posted (CloudFunctions.postWorkoutSession), the caller is highlighted,
 * and a gym's board is only there for its members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LeaderboardServiceTest {
    private val fixture = BackendFixture()
    private val leaderboards: LeaderboardService by lazy { app.gym.di.ServiceModule().provideService(fixture.serviceFactory) }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun usersAreRankedByTheirWorkoutScore(): Unit = runBlocking {
        fixture.signUp("strong")
        postWorkout(List(100) { 60.0 }) // score 600: above both seeded boxers
        val strong = fixture.auth.currentUser!!.uid
        fixture.signUp("light")
        postWorkout(List(10) { 50.0 }) // score 50: below them
        val light = fixture.auth.currentUser!!.uid

        val board = leaderboards.getUserLeaderboards().leaderboards.first { it.id == "lb-global-month" }
        assertEquals(LeaderboardRanking.SCORE, board.ranking)
        val order = board.participants.map { it.uid }
        assertTrue(order.indexOf(strong) < order.indexOf("seed-user-nina"))
        assertTrue(order.indexOf("seed-user-luka") < order.indexOf(light))
        val me = board.participants.single { it.highlight }
        assertEquals(light, me.uid)
        assertEquals(50, me.score)
        assertEquals(order.indexOf(light) + 1, me.rank)
        assertEquals(board.participants.size, board.numberOfParticipants)
    }

    @Test
    fun aGymBoardIsOnlyForItsMembers(): Unit = runBlocking {
        fixture.signUp()
        try {
            leaderboards.getUserLeaderboard("lb-ljubljana-minutes")
            fail("not a member yet")
        } catch (e: ServiceException) {
            assertEquals("LEADERBOARD_NOT_FOUND", e.errorCode)
        }
        fixture.cloudFunctions.postJoinGym("gym-ljubljana")
        postWorkout(List(5) { 40.0 }, minutes = 20)
        val board = leaderboards.getUserLeaderboard("lb-ljubljana-minutes")
        assertEquals(LeaderboardRanking.DURATION, board.ranking)
        assertEquals(20, board.participants.single { it.highlight }.score)
    }

    /** A workout as the app posts it: one round with a bag sensor's readings [time ms, force]. */
    private suspend fun postWorkout(forces: List<Double>, minutes: Long = 10) {
        val end = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val start = end.minus(minutes, ChronoUnit.MINUTES)
        val readings = forces.mapIndexed { i, force -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), force) }
        val result = fixture.cloudFunctions.postWorkoutSession(
            PostWorkoutBody(
                name = "Bag work",
                startDate = start,
                localStartDate = LocalDateTime.ofInstant(start, ZoneId.systemDefault()),
                endDate = end,
                recordingDevice = RecordingDevice("phone-1", "Test phone", "android"),
                data = listOf(WorkoutRound("Round 1", "work", start.toEpochMilli(), end.toEpochMilli(), listOf(WorkoutSensor("bag-1", "bag", readings)))),
                users = emptyList(),
            )
        )
        assertEquals("ok", result.message)
    }
}
