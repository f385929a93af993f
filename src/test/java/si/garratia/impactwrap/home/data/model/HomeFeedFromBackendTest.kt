/*
 * Fetches the home feed from the fixture's backend through HomeFeedService and checks how its
 * entries are read: the class each one becomes, the kind each label heads, and the contents of the
 * progress, tips and workout entries. A second test turns one pack into its workouts.
 */
package si.garratia.impactwrap.home.data.model

import app.homefeed.cache.HomeFeedService
import feed.FeedItemType
import java.time.LocalDateTime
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
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

/**
 * The home feed, fetched through the app's HomeFeedService, reads each entry by its "type" as the
 * matching [HomeFeedItem].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeFeedFromBackendTest {
    private val fixture = BackendFixture()
    /**
     * Lazy, so the service is built on first use inside a test; templateServices supplies the
     * segment adapter that the embedded workout templates need.
     */
    private val homeFeed: HomeFeedService by lazy { fixture.templateServices().create(HomeFeedService::class.java) { } }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun feedEntriesReadAsTheirKindsAndLabelsNameTheKindTheyHead(): Unit = runBlocking {
        // A signed-in user is needed first, since the feed goes through the authenticated client.
        fixture.signUp()
        // Called with a language tag and the current local date-time as ISO-8601 text.
        val items = homeFeed.getHomeFeed("en", LocalDateTime.now().toString()).items

        assertEquals(
            listOf("Label", "Progress", "FreeWorkout", "Label", "Pack", "Pack", "Label", "Workout", "Workout", "Workout", "ProTips"),
            items.map { it::class.java.simpleName },
        )
        // Each label names the kind of the entries that follow it: items[3] comes before the two
        // packs and items[6] before the three workouts.
        val packsLabel = items[3] as HomeFeedItem.Label
        assertEquals(FeedItemType.PACK.key, packsLabel.relatesTo)
        assertEquals(FeedItemType.WORKOUT.key, (items[6] as HomeFeedItem.Label).relatesTo)
        val progress = items[1] as HomeFeedItem.Progress
        assertEquals(listOf("goal", "impacts"), progress.entries.map { it.type })
        assertEquals(1000, progress.entries[1].userValues!!.goal)
        assertEquals(2, (items.last() as HomeFeedItem.ProTips).entries.size)
        val workout = items[7] as HomeFeedItem.Workout
        // The template arrives already decoded as a WorkoutTemplate, which is what the segment
        // adapter makes possible.
        assertTrue(workout.additionalProperties.workoutTemplate is WorkoutTemplate)
        assertEquals("Beginner", workout.tags.single().name)
    }

    @Test
    fun aPacksWorkoutsBecomeFeedWorkouts(): Unit = runBlocking {
        fixture.signUp()
        val pack = homeFeed.getHomeFeed("en", LocalDateTime.now().toString()).items
            .filterIsInstance<HomeFeedItem.Pack>().first { it.workoutPackId == "pack-starter" }

        // toWorkouts may return null; for this pack it must give one feed workout per template, in
        // the expected order.
        val workouts = pack.toWorkouts()!!
        assertEquals(listOf("tpl-boxing-basics", "tpl-hiit-rounds"), workouts.map { it.workoutId })
        val first = workouts.first()
        assertEquals("Boxing basics", first.title)
        assertEquals(930, first.additionalProperties.durationSeconds)
        assertEquals(false, first.additionalProperties.isUserWorkoutTemplate)
        assertEquals("Ana Novak", first.additionalProperties.coach?.name)
        assertEquals("Boxing basics", first.additionalProperties.workoutTemplate.name)
    }
}
