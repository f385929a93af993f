/*
 * Posts a workout to the test backend, reads it back through the history cache manager, and checks
 * ShareWorkoutAdapter's cards and the image it renders. The cache manager is wired by hand: the
 * workout API comes from the service module, and the sync target and pack repository are proxies
 * that throw on any call, so the test fails if this flow reaches them. The image comes from a
 * suspend call started on the main dispatcher, so the test pumps the main looper until the call
 * completes.
 */
package app.workout.share

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network2.MoshiModule
import app.network2.MoshiProvider
import app.purchase.PackRepository
import app.workout4.WorkoutHistoryCacheManager
import app.workout4.WorkoutHistoryRepository
import app.workout6.SyncTarget
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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

/**
 * Sharing a workout from the history: the share screen's cards for a posted workout (its own card,
 * then the one for a custom photo) and the image made from the first one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareWorkoutAdapterTest {
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun shareImageIsMadeFromThePostedWorkout() {
        fixture.signUp()
        // The API is created from the fixture's service factory, so it talks to the backend the
        // user just signed up on.
        val api = app.di2.ServiceModule().provideWorkoutApi(fixture.serviceFactory)
        val history = WorkoutHistoryCacheManager(
            context,
            MoshiProvider(Provider { MoshiModule.defaultAdapters() }, Provider { emptySet<Any>() }),
            api,
            unused(SyncTarget::class.java),
            WorkoutHistoryRepository(api, unused(PackRepository::class.java)),
        )
        val summary = runBlocking {
            postWorkout("Bag work")
            // single fails unless the first emission holds exactly one workout, the posted one.
            // Its id is then used to load the full summary.
            val id = history.getHistoryWorkouts(false, true, false).first().single()!!.id
            // updateHistory can return null; here it must return the posted workout's summary.
            history.updateHistory(id, null, false)!!
        }

        val adapter = ShareWorkoutAdapter()
        // Two cards follow: the workout's own card, then the custom-photo card.
        adapter.setSummaries(summary, null)
        assertEquals(listOf(false, true), adapter.items.map { it.isAddCustomImage })
        // Only the custom-photo card takes the background image; the first card keeps null.
        adapter.setBackgroundImage("file:///photo.jpg")
        assertEquals(listOf(null, "file:///photo.jpg"), adapter.items.map { it.backgroundImage })

        // The call runs on the main dispatcher, which Robolectric executes through the main
        // looper. The loop below idles that looper every 10 ms and fails with "no image" after ten
        // seconds.
        val image = CoroutineScope(Dispatchers.Main).async { adapter.createItemView(context, 0) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!image.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "no image" }
            Thread.sleep(10)
        }
        val bitmap: Bitmap = image.getCompleted()
        // The first card renders to a 628 by 628 bitmap.
        assertEquals(628, bitmap.width)
        assertEquals(628, bitmap.height)
        assertTrue(summary.name == "Bag work")
    }

    /**
     * A dynamic proxy that implements only the given interface. Every method throws an error
     * naming itself, so any use is reported.
     */
    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("not used here: ${method.name}") })

    /** A workout as the app posts it: one round with a bag sensor's readings [time ms, force]. */
    private suspend fun postWorkout(name: String) {
        // Truncated to seconds, so the posted start and end times have no sub-second part.
        val end = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val start = end.minus(10, ChronoUnit.MINUTES)
        // Five readings at 1 to 5 s after the start, each with a force of 50.0.
        val readings = List(5) { i -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), 50.0) }
        // The single round spans the whole ten minutes, and the workout lists no users.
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
