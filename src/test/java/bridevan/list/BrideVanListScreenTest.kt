/*
 * Builds the sessions list screen by hand from real repositories backed by the fixture server,
 * renders it in a Robolectric ComponentActivity, and checks the result through Compose semantics.
 * The signed-up user joins a gym, and user info is loaded before the repositories are made.
 * LeaderboardViewModel gets a ResourceController on the main dispatcher together with the session
 * and leaderboard repositories. The screen adds a formatter and a time provider from
 * SystemServices, plus proxies for the launcher and navigator that throw if called. The test waits
 * for the first session, scrolls to the second, then picks that session's day and expects only it
 * to remain.
 */
package bridevan.list

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import alvifen.AlviFenNotifier
import alvifen.LocalAlviFenNotifier
import app.analytics.Analytics
import app.auth.authRepository
import app.common.ResourceController
import app.di.SystemServices
import app.errors.ErrorHandler
import app.gym.screen.BrideVanListScreenKey
import app.gym.session.BrideVanRepository
import app.gym.session.WorkoutApi
import app.navigation.Navigator
import app.workout.V2Service
import app.workout.WorkoutInfoRepository
import bridevan.launcher.BrideVanLauncher
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gym tab's sessions list against the replacement backend: the sessions of the user's gym
 * over two days, and choosing a day in the date selector narrows the list to that day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrideVanListScreenTest {
    /**
     * An empty compose rule launches no activity of its own, because the activity is built by
     * Robolectric further down.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test instance gets a new fixture, and tearDown closes it.
     */
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Logging an event does nothing here.
     */
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }
    /**
     * Reported throwables are dropped, so an error in the screen's loading does not fail the test
     * directly; it shows up as text the waits never find.
     */
    private val errors = object : ErrorHandler {
        override fun report(throwable: Throwable) = Unit
    }

    /** Stands in where a call would be a mistake: listing and choosing a day starts nothing. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("not used here: ${method.name}")
        } as T

    /**
     * Closes the fixture after each test.
     */
    @After
    fun tearDown() = fixture.close()

    @Test
    fun sessionsOfTwoDaysAreListedAndOneDayIsChosen() {
        // The sign-up comes before authRepository is built and before any call is made in the
        // user's name.
        fixture.signUp()
        val users = authRepository(context, analytics)
        // The gym is joined before getUserInfo, so the user info loaded next is fetched after the
        // join.
        runBlocking {
            fixture.cloudFunctions.postJoinGym("gym-ljubljana")
            users.getUserInfo()
        }
        // The WorkoutApi and V2Service are made from the fixture's service factory with empty
        // configuration blocks; the V2Service-based repository reads its Moshi from the fixture.
        val sessions = BrideVanRepository(
            context,
            fixture.serviceFactory.create(WorkoutApi::class.java) { },
            users,
            WorkoutInfoRepository(context, fixture.serviceFactory.create(V2Service::class.java) { }, Provider { fixture.moshi }),
        )
        // The leaderboard repository shares `users` with the sessions repository.
        val leaderboards = app.leaderboard3.LeaderboardRepository(users, app.gym.di.ServiceModule().provideService(fixture.serviceFactory))
        // The SupervisorJob keeps one failed child coroutine from cancelling the others launched
        // in the same scope.
        val viewModel = LeaderboardViewModel(
            ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), errors),
            sessions,
            leaderboards,
        )
        // The formatter and the time provider both come from this one SystemServices instance.
        val services = SystemServices()
        // The launcher and navigator are proxies that throw, so the test fails if showing the list
        // or picking a day tries to launch or navigate.
        val screen = BrideVanListScreen(
            viewModel,
            analytics,
            unused<BrideVanLauncher>(),
            services.workoutFormatter(context, errors),
            services.timeProvider(),
            unused<Navigator>(),
        )

        // `setup()` takes the activity through create, start and resume before content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalAlviFenNotifier provides AlviFenNotifier()) {
                screen.Content(BrideVanListScreenKey())
            }
        }
        // Polls for up to 10 seconds until the first seeded session appears, because the data
        // arrives asynchronously from the fixture.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Morning boxing").fetchSemanticsNodes().isNotEmpty() }
        // The first node with a scroll-to-index action is taken as the sessions list.
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        // A lazily composed list item has no node until it is scrolled near, so the second session
        // is brought into view before its existence is asserted.
        list.performScrollToNode(hasText("Sparring day"))
        compose.onNodeWithText("Sparring day").assertExists()
        // Returns the list to its first item before a day is chosen.
        list.performScrollToIndex(0)

        // The seed's sparring starts 25 hours from now, the morning session in 30 minutes: never the same day.
        val sparringDay = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(1500)
        // For example, if now is 10:30 on the 14th, adding 1500 minutes gives 11:30 on the 15th,
        // so "15" is clicked. onNodeWithText needs exactly one matching node, so that number must
        // appear only once on screen.
        compose.onNodeWithText(sparringDay.dayOfMonth.toString()).performClick()
        // Lets the recomposition that follows the click finish before the assertions run.
        compose.waitForIdle()

        compose.onNodeWithText("Sparring day").assertExists()
        // The morning session falls on the earlier day, so choosing the later day must remove it.
        compose.onNodeWithText("Morning boxing").assertDoesNotExist()
    }
}
