/*
 * Wires WeeklyGoalService to a BackendFixture. The API service comes from the fixture's service
 * factory. HomeFeedCacheManager fetches through the fixture's template services and serializes
 * with a Moshi that includes SegmentAdapterFactory. Both are lazy, so they are built only once the
 * test runs, and the fixture is closed after each test. The test seeds the cache with a progress
 * item, sets a goal, then checks the value read back and the rewritten cache.
 */
package weeklygoal.factory

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.datetime.DeviceClock
import app.homefeed.cache.HomeFeedCacheManager
import app.homefeed.cache.HomeFeedService
import app.network2.MoshiModule
import app.workout.json.SegmentAdapterFactory
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import network.templateServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.ProgressEntry
import si.garratia.impactwrap.home.data.model.ProgressUserValues

/**
 * Setting the weekly goal stores it on the server and shows it in the cached home feed at once: the
 * goal gauge gets one segment per workout of the new goal and keeps this week's count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeeklyGoalServiceTest {
    private val fixture = BackendFixture()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), setOf(SegmentAdapterFactory()))
    private val feed by lazy {
        HomeFeedCacheManager(
            context,
            Provider { moshi },
            fixture.templateServices().create(HomeFeedService::class.java) { },
            DeviceClock,
        )
    }
    private val service by lazy {
        // The service gets the same feed instance that the test seeds and reads, so its cache
        // update is visible to the assertions.
        WeeklyGoalService(app.api.module.ApiServiceModule().provideApiService(fixture.serviceFactory), feed, DeviceClock)
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun newGoalIsStoredAndShownInTheCachedFeed(): Unit = runBlocking {
        // signUp comes first, so the service's calls are made as a signed-in user.
        fixture.signUp()
        // The goal entry starts with a max of 3 and a current of 2, the impacts entry with a max
        // of 1000. Only the goal entry should change.
        feed.cacheItems(
            listOf(
                HomeFeedItem.Progress(
                    listOf(
                        ProgressEntry("goal", "2 of 3", "workouts this week", ProgressUserValues(0, 3, 3, 2)),
                        ProgressEntry("impacts", "500", "punches", ProgressUserValues(0, 1000, 1000, 500)),
                    )
                )
            )
        )

        // A new goal of 5, up from the cached 3.
        service.setWeeklyGoal(5)

        assertEquals(5, service.getWeeklyGoal())
        val entries = (feed.loadCachedItems().single() as HomeFeedItem.Progress).entries
        val goal = entries.first { it.type == "goal" }
        // The old "2 of 3" title is cleared instead of rewritten. The current count of 2 survives,
        // and max becomes the new goal.
        assertNull(goal.title)
        assertEquals(5, goal.userValues!!.max)
        assertEquals(2, goal.userValues!!.current)
        // The impacts entry keeps its values untouched.
        assertEquals(1000, entries.first { it.type == "impacts" }.userValues!!.max)
    }
}
