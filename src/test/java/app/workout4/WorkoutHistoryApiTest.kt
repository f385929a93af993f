package app.workout4

import api.error.ServiceException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.CommentBody
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody
import si.garratia.impactwrap.workout.data.model.RecordingDevice
import si.garratia.impactwrap.workout.data.model.RenameWorkoutBodyModel
import si.garratia.impactwrap.workout.data.model.WorkoutRound
import si.garratia.impactwrap.workout.data.model.WorkoutSensor

/**
 * Workouts posted through CloudFunctions and read back through the history API (WorkoutApi and
 * CommentApi as app.di2's ServiceModule builds them): pages follow the `Continuation` header,
 * renames and comments show in the workout, and another user sees it only through its share link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutHistoryApiTest {
    private val fixture = BackendFixture()
    private val history: WorkoutApi by lazy { app.di2.ServiceModule().provideWorkoutApi(fixture.serviceFactory) }
    private val comments: CommentApi by lazy { app.di2.ServiceModule().provideCommentApi(fixture.serviceFactory) }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun historyPagesFollowTheContinuationToken(): Unit = runBlocking {
        fixture.signUp()
        val posted = (1..12).map { postWorkout("Workout $it", hoursAgo = it.toLong()) }

        val first = history.getHistoryWorkouts(null)
        assertEquals(10, first.workouts.size)
        assertEquals("Workout 1", first.workouts.first().name) // newest first
        val second = history.getHistoryWorkouts(first.continuationToken!!)
        assertEquals(2, second.workouts.size)
        assertNull(second.continuationToken)
        assertEquals(posted.toSet(), (first.workouts + second.workouts).map { it.id }.toSet())
        assertEquals(3, first.workouts.first().summary.impacts)
    }

    @Test
    fun renameAndCommentsShowInTheWorkout(): Unit = runBlocking {
        fixture.signUp()
        val id = postWorkout("Bag work", hoursAgo = 1)
        history.renameWorkout(id, RenameWorkoutBodyModel("Evening bag"))
        comments.addComment(id, CommentBody("Good one"))

        val workout = history.getWorkoutById(id)
        assertEquals("Evening bag", workout.name)
        val comment = workout.comments.single()
        assertEquals("Good one", comment.comment)
        assertEquals(fixture.auth.currentUser!!.uid, comment.commenter.id)
        assertEquals(comment, workout.ownComment)

        comments.updateComment(id, comment.commentId, CommentBody("Great one"))
        assertEquals("Great one", history.getWorkoutById(id).comments.single().comment)
        comments.deleteComment(id, comment.commentId)
        assertTrue(history.getWorkoutById(id).comments.isEmpty())
    }

    @Test
    fun othersSeeAWorkoutOnlyThroughItsShareLink(): Unit = runBlocking {
        fixture.signUp("owner")
        val id = postWorkout("Shared bag", hoursAgo = 1)
        val shareUrl = fixture.cloudFunctions.shareWorkoutAsync(
            id,
            "{}".toRequestBody(),
            MultipartBody.Part.createFormData("image", "share.jpg", ByteArray(8).toRequestBody()),
        ).shareUrl
        val token = shareUrl.substringAfterLast('/')

        fixture.signUp("friend")
        try {
            history.getWorkoutById(id)
            fail("not shared with this call")
        } catch (e: ServiceException) {
            assertEquals("RESOURCE_NOT_FOUND", e.errorCode)
        }
        assertEquals("Shared bag", history.getWorkoutByIdShared(id, mapOf("shared" to token)).name)
    }

    @Test
    fun deletedWorkoutIsGone(): Unit = runBlocking {
        fixture.signUp()
        val id = postWorkout("Short", hoursAgo = 1)
        history.deleteWorkout(id)
        assertTrue(history.getHistoryWorkouts(null).workouts.isEmpty())
        try {
            history.getWorkoutById(id)
            fail("deleted")
        } catch (e: ServiceException) {
            assertEquals(404, e.code)
        }
    }

    /** A workout as the app posts it: one round, three punches. Returns its id. */
    private suspend fun postWorkout(name: String, hoursAgo: Long): String {
        val start = Instant.now().minus(hoursAgo, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val end = start.plus(10, ChronoUnit.MINUTES)
        val readings = listOf(40.0, 50.0, 60.0).mapIndexed { i, force -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), force) }
        return fixture.cloudFunctions.postWorkoutSession(
            PostWorkoutBody(
                name = name,
                startDate = start,
                localStartDate = LocalDateTime.ofInstant(start, ZoneId.systemDefault()),
                endDate = end,
                recordingDevice = RecordingDevice("phone-1", "Test phone", "android"),
                data = listOf(WorkoutRound("Round 1", "work", start.toEpochMilli(), end.toEpochMilli(), listOf(WorkoutSensor("bag-1", "bag", readings)))),
                users = emptyList(),
            )
        ).workoutId!!
    }
}
