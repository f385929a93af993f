/*
 * Runs the achievements repository against the backend fixture with a freshly signed-up user. It
 * checks that the one-time notice flag flips exactly once per achievement.
 */
package app.achievements

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user's achievements from the backend, each announced at most once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AchievementsRepositoryTest {
    private val fixture = BackendFixture()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun anAchievementIsAnnouncedOnlyOnce(): Unit = runBlocking {
        fixture.signUp()
        // The repository is built from the fixture's Moshi and a REST service made by the
        // fixture's service factory, so its calls reach the fixture's backend.
        val repository = AchievementsRepository(
            context,
            Provider { fixture.moshi },
            fixture.serviceFactory.create(AchievementsApi::class.java) { },
        )
        // The first emission of the refresh holds the full list. A new user has earned nothing and
        // has been told of nothing.
        val achievements = repository.refreshAchievements(true).first()
        val first = achievements.first { it.id == "ach-first-workout" }
        assertFalse(first.hasEarned)
        assertFalse(first.wasNotified)

        // The first mark returns true and a repeat returns false. The stored achievement then
        // reads as notified.
        assertTrue(repository.markAchievementSeen(first.id))
        assertFalse(repository.markAchievementSeen(first.id))
        assertTrue(repository.observeAchievement(first.id).first()!!.wasNotified)
    }
}
