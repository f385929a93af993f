/*
 * Runs WorkoutHistoryCacheManager against a BackendFixture that is signed up before each test.
 * Each test posts one workout through the fixture's cloud functions, then reads it back only
 * through the manager. The manager gets the app context, a MoshiProvider over the default
 * adapters, the workout API made from the fixture's service factory, the recording SyncTarget
 * below, and a WorkoutHistoryRepository whose PackRepository throws on any call. Everything pushed
 * to that SyncTarget lands in `pushed`, so a test can compare what was listed with what was handed
 * on.
 */
package app.workout4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.network2.MoshiModule
import app.network2.MoshiProvider
import app.purchase.PackRepository
import app.workout6.SyncTarget
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody
import si.garratia.impactwrap.workout.data.model.RecordingDevice
import si.garratia.impactwrap.workout.data.model.RenameWorkoutBodyModel
import si.garratia.impactwrap.workout.data.model.WorkoutRound
import si.garratia.impactwrap.workout.data.model.WorkoutSensor
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * The workout history as the history list reads it (WorkoutHistoryCacheManager over the REST
 * history calls of the replacement backend): the posted workout is listed and handed to Health
 * Connect, a rename reaches the cached list, and a cached workout opens without the network.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutHistoryCacheManagerTest {
    /**
     * JUnit makes a new test-class instance for every test method, so each test gets its own
     * fixture and an empty `pushed` list.
     */
    private val fixture = BackendFixture()
    /**
     * Receives every item handed to pushItems, in call order; repeated pushes accumulate here
     * rather than replace.
     */
    private val pushed = mutableListOf<Any>()
    /**
     * Assigned in setUp. Reading it before setUp throws UninitializedPropertyAccessException.
     */
    private lateinit var history: WorkoutHistoryCacheManager

    /** Health Connect as the cache manager sees it: it only records what is pushed. */
    private val healthConnect = object : SyncTarget {
        // A fresh MutableLiveData with no value; nothing in these tests observes it.
        override val status: LiveData<*> = MutableLiveData<Any>()
        // The sync, upload and download calls do nothing, so only pushItems leaves a trace the
        // tests can check.
        override suspend fun syncWorkouts() = Unit
        override suspend fun uploadWorkouts() = Unit
        override suspend fun downloadWorkouts() = Unit
        // The only effect of a push is this append, which is what the `assertEquals(listed,
        // pushed)` check relies on.
        override suspend fun pushItems(items: List<Any>) {
            pushed.addAll(items)
        }
    }

    @Before
    fun setUp() {
        // The sign-up runs before the API and repository are built, and before any workout is
        // posted.
        fixture.signUp()
        val api = app.di2.ServiceModule().provideWorkoutApi(fixture.serviceFactory)
        // The per-template list is only read here; the packs are never reloaded.
        val packs = Proxy.newProxyInstance(PackRepository::class.java.classLoader, arrayOf(PackRepository::class.java)) { _, method, _ ->
            error("packs are not used here: ${method.name}")
        } as PackRepository
        // The same `api` instance goes both to the manager and to the repository.
        history = WorkoutHistoryCacheManager(
            ApplicationProvider.getApplicationContext(),
            MoshiProvider(Provider { MoshiModule.defaultAdapters() }, Provider { emptySet<Any>() }),
            api,
            healthConnect,
            WorkoutHistoryRepository(api, packs),
        )
    }

    /**
     * Runs after every test, including the one that has already closed the fixture's server
     * itself.
     */
    @After
    fun tearDown() = fixture.close()

    /**
     * The third argument is the only difference from the next test, and here it is true.
     */
    @Test
    fun postedWorkoutIsListedAndPushedToHealthConnect(): Unit = runBlocking {
        postWorkout("Bag work")

        // `first()` takes only the first value the flow emits and then stops collecting.
        val listed = history.getHistoryWorkouts(false, true, true).first()

        assertEquals(listOf("Bag work"), listed.map { it.name })
        // List equality is element by element and in order, so the push must hold exactly the
        // listed summaries, with nothing extra.
        assertEquals(listed, pushed)
    }

    /**
     * This test calls getHistoryWorkouts exactly as the one above, except that the third argument
     * is false.
     */
    @Test
    fun historyWithoutHealthConnectPushesNothing(): Unit = runBlocking {
        postWorkout("Bag work")

        history.getHistoryWorkouts(false, true, false).first()

        // Fails if even one item reached pushItems.
        assertTrue(pushed.isEmpty())
    }

    @Test
    fun renameReachesTheCachedHistory(): Unit = runBlocking {
        postWorkout("Bag work")
        // `single()` throws unless exactly one workout is listed, so a duplicated entry would also
        // fail here.
        val workout = history.getHistoryWorkouts(false, true, false).first().single()

        history.renameWorkout(workout.id, RenameWorkoutBodyModel("Evening rounds"))

        // The rename must show in the cached list without another call to getHistoryWorkouts.
        assertEquals("Evening rounds", history.getCachedHistory().single().name)
        // The `?.` turns a null result into a null name, which fails the comparison just as a
        // stale name would.
        assertEquals("Evening rounds", history.getHistoryAndUpdateCacheItem(workout.id, false)?.name)
    }

    /**
     * The workout is listed once while the server is up, which fills the cache the later lookup
     * depends on.
     */
    @Test
    fun cachedWorkoutOpensWithoutTheNetwork(): Unit = runBlocking {
        postWorkout("Bag work")
        val workout: WorkoutSummary = history.getHistoryWorkouts(false, true, false).first().single()
        // After this, any request to the backend fails, so a matching result can only come from
        // the cache.
        fixture.server.close()

        val opened = history.updateHistory(workout.id, null, false)

        // The comparison uses WorkoutSummary's own equals on the summary listed before the server
        // was closed.
        assertEquals(workout, opened)
    }

    /** A workout as the app posts it: one round with a bag sensor's readings [time ms, force]. */
    private suspend fun postWorkout(name: String) {
        // The end time is truncated to whole seconds, and the start lies 10 minutes before it.
        val end = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val start = end.minus(10, ChronoUnit.MINUTES)
        // Five readings one second apart, each with force 50.0. For example, i = 0 gives start +
        // 1000 ms and i = 4 gives start + 5000 ms, so all of them fall inside the round's span
        // from start to end.
        val readings = List(5) { i -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), 50.0) }
        // The workout is posted straight to the fixture's cloud functions, not through the
        // manager, so only the reading path is under test.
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
