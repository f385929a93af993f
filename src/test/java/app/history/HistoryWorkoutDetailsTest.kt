/*
 * Builds the history workout-details view model by hand over the backend fixture and checks its
 * rename, note and delete flow end to end. A workout is posted through the fixture's cloud
 * functions and read back from WorkoutHistoryCacheManager. Its id becomes the view model's key
 * before onResume loads it. Edits are checked by reading the cache item back, and deletion through
 * the action state and the history list. The view model's work runs on Dispatchers.Main, which
 * under Robolectric only advances when the main looper is idled, so waitFor idles it by hand
 * between polls.
 */
package app.history

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.authRepository
import app.common.ChartState
import app.common.ResourceController
import app.errors.ErrorHandler
import app.navigation.history.HistoryWorkoutDetailsKey
import app.network2.MoshiModule
import app.network2.MoshiProvider
import app.purchase.PackRepository
import app.workout4.WorkoutCommentsRepository
import app.workout4.WorkoutHistoryCacheManager
import app.workout4.WorkoutHistoryRepository
import app.workout4.WorkoutRepository
import app.workout6.SyncTarget
import com.google.android.gms.wearable.Wearable
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody
import si.garratia.impactwrap.workout.data.model.RecordingDevice
import si.garratia.impactwrap.workout.data.model.WorkoutRound
import si.garratia.impactwrap.workout.data.model.WorkoutSensor
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import weeklygoal.factory.WeeklyGoalService

/**
 * A workout's history details (WorkoutSummaryViewModel from its provider, over the history cache,
 * the comments repository and the replacement backend): it is renamed, given a note, and deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryWorkoutDetailsTest {
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Events are dropped; the screen only needs somewhere to send them.
     */
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun workoutIsRenamedCommentedOnAndDeleted(): Unit = runBlocking {
        fixture.signUp()
        val api = app.di2.ServiceModule().provideWorkoutApi(fixture.serviceFactory)
        // Collaborators this path never calls get unused() proxies, so an unexpected call fails
        // with the method's name instead of silently doing nothing.
        val history = WorkoutHistoryCacheManager(
            context,
            MoshiProvider(Provider { MoshiModule.defaultAdapters() }, Provider { emptySet<Any>() }),
            api,
            unused(SyncTarget::class.java),
            WorkoutHistoryRepository(api, unused(PackRepository::class.java)),
        )
        postWorkout("Bag work")
        // first() takes the first emitted history list, and single() also asserts that the fixture
        // holds only the workout just posted.
        val workout = history.getHistoryWorkouts(false, true, false).first().single()

        val viewModel = WorkoutHistoryPresenterProvider.createPresenter(
            ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), object : ErrorHandler {
                override fun report(throwable: Throwable) = Unit
            }),
            history,
            WorkoutCommentsRepository(history, app.di2.ServiceModule().provideCommentApi(fixture.serviceFactory)),
            authRepository(context, analytics).also { it.getUserInfo() },
            authRepository(context, analytics),
            NoCelebration,
            WeeklyGoalService(unused(weeklygoal.factory.ApiService::class.java), unused(app.homefeed.cache.FeedRepository::class.java), unused(app.datetime.TimeProvider::class.java)),
            analytics,
            Wearable.getDataClient(context),
        )
        // The key names the posted workout and is set before onResume starts loading.
        viewModel.key = HistoryWorkoutDetailsKey(workout.id, false)
        viewModel.onResume()
        assertEquals("Bag work", finished(viewModel.getWorkoutState()).data!!.workoutSummary!!.name)

        viewModel.cancelEdits() // the title's edit button
        viewModel.updateEditedTitle("Evening rounds")
        viewModel.setNotesEditMode(true)
        // The trailing space is dropped on save, as the assertion on "Felt strong" below shows.
        viewModel.updateEditedNotes("Felt strong ")
        viewModel.saveChangesIfEdited()
        // Saving finishes asynchronously on the main looper, so the cache item is polled until the
        // own comment appears.
        waitFor { history.getHistoryAndUpdateCacheItem(workout.id, true)?.ownComment != null }

        val saved = history.getHistoryAndUpdateCacheItem(workout.id, true)!!
        assertEquals("Evening rounds", saved.name)
        assertEquals("Felt strong", saved.ownComment!!.text)

        viewModel.resetNotesEdits() // delete
        val deleted = viewModel.getActionState()
        // Waiting for either the deletion flag or an error state makes a failed delete end the
        // wait at once instead of running into the timeout.
        waitFor { deleted.value.data?.workoutDeleted == true || deleted.value is ChartState.ChartStateError }
        assertEquals(ChartState.ChartStateLoading(DeleteHistoryWorkoutState(true)), deleted.value)
        // Items in the list may be null, hence the safe call; the deleted id must be gone from a
        // fresh read of the history.
        assertTrue(history.getHistoryWorkouts(false, true, false).first().none { it?.id == workout.id })
    }

    /** The celebration store as this screen reads it: no workout is celebrated. */
    private object NoCelebration : WorkoutRepository {
        /**
         * Every call answers "nothing": no workouts, no pending celebration, and a sync that
         * reports false.
         */
        override suspend fun getWorkouts(): Any? = emptyList<WorkoutSummary>()
        override suspend fun saveWorkout(workoutSummary: WorkoutSummary?): Any? = Unit
        override suspend fun syncWorkout(workoutSummary: WorkoutSummary?, items: MutableList<Any?>?): Any? = false
        override suspend fun isCelebrationPending(): Any? = false
    }

    /**
     * The proxy implements only the interface passed in, and every method throws
     * IllegalStateException with its name.
     */
    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("not used here: ${method.name}") })

    /** Runs the main looper until [state] is no longer the running one. */
    private fun <T> finished(state: kotlinx.coroutines.flow.StateFlow<ChartState<T>>): ChartState<T> {
        waitFor { state.value !is ChartState.ChartStateLoaded }
        return state.value
    }

    /**
     * The condition is tried first, so one that already holds returns without idling. Otherwise
     * the main looper is idled and the loop sleeps 10 ms between tries, failing with "timed out"
     * once 10 s of wall-clock time have passed.
     */
    private fun waitFor(done: suspend () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!runBlocking { done() }) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** A workout as the app posts it: one round with a bag sensor's readings [time ms, force]. */
    private suspend fun postWorkout(name: String) {
        // Truncating to whole seconds keeps the posted start and end free of sub-second parts.
        val end = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val start = end.minus(10, ChronoUnit.MINUTES)
        // Five readings one second apart, at start + 1000 ms through start + 5000 ms, each with a
        // force of 50.0.
        val readings = List(5) { i -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), 50.0) }
        fixture.cloudFunctions.postWorkoutSession(
            PostWorkoutBody(
                name = name,
                startDate = start,
                localStartDate = LocalDateTime.ofInstant(start, ZoneId.systemDefault()),
                endDate = end,
                recordingDevice = RecordingDevice("phone-1", "Test phone", "android"),
                data = listOf(WorkoutRound("Round 1", "work", start.toEpochMilli(), end.toEpochMilli(), listOf(WorkoutSensor("bag-1", "bag", readings)))),
                users = emptyList(),
            )
        )
    }
}
