/*
 * Checks WorkoutInfoRepository against the test backend's template service. Tests cover three
 * cases: the free workout, which needs no sign-up; a blank id, which is rejected; and a cache that
 * serves saved data until a refresh asks for a reload.
 */
package app.workout

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network2.MoshiModule
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import network.templateServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise

/**
 * The templates the workout screen and the recording service load: the built-in free workout, a
 * template from the backend, and the cached copy that is used until a reload is asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutInfoRepositoryTest {
    private val fixture = BackendFixture()
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the service is created only when a test first uses the repository, after the
     * fixture has been constructed.
     */
    private val repository by lazy {
        val v2 = fixture.templateServices().create(V2Service::class.java) { }
        WorkoutInfoRepository(context, v2) { MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet()) }
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun theFreeWorkoutIsBuiltLocallyAndHasNoEnd(): Unit = runBlocking {
        // No signUp call precedes this, yet the free workout's template and title still come back.
        val free = repository.getWorkoutInfo("FREE_WORKOUT")

        val template = free.workoutTemplate!!.template
        assertTrue(template.isOpenEndedExercise())
        assertEquals(context.getString(si.garratia.impactwrap.workout.R.string.free_workout), free.title)
        // The free workout has no total duration, which fits an open-ended exercise.
        assertNull(free.workoutTemplate!!.totalDuration)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aBlankIdIsRejected(): Unit = runBlocking {
        // An id of spaces only throws IllegalArgumentException. The trailing Unit keeps the
        // block's result Unit.
        repository.getWorkoutInfo(" ")
        Unit
    }

    @Test
    fun aLoadedTemplateIsKeptUntilItIsReloaded(): Unit = runBlocking {
        fixture.signUp()
        val loaded = repository.getWorkoutInfo("tpl-boxing-basics")
        assertEquals("tpl-boxing-basics", loaded.id)
        assertTrue(loaded.workoutTemplate!!.totalNumSegments > 0)

        // Saving replaces the cached copy, so the next get returns the new title. Refreshing with
        // true fetches again and restores the backend's title.
        repository.saveWorkoutInfo("tpl-boxing-basics", loaded.copy(title = "Renamed here"))
        assertEquals("Renamed here", repository.getWorkoutInfo("tpl-boxing-basics").title)
        assertEquals(loaded.title, repository.refreshWorkoutInfo("tpl-boxing-basics", true).title)
    }
}
