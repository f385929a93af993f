/*
 * Drives a leaderboard deep link end to end under Robolectric. The link activity is built with a
 * URL on the test backend, the intent it starts next is used to build MainActivity, and the
 * Compose rule then waits for the board's rows to appear. The user must be signed up before the
 * link is handled. The fixture is closed after every test, so its server never outlives the case.
 */
package app.leaderboard

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.PlayServicesShadow
import start.nextStarted

/** G5: a leaderboard link opens the leaderboard screen, which loads the board from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class LeaderboardJobTest {
    /**
     * An empty compose rule, because Robolectric builds the activities here; the rule is only used
     * to find and wait on the Compose content they set.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a leaderboard link shows the board with its participants`() {
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(app)
        fixture.signUp()

        // The path is appended to the fixture server's url, so the link points at the same backend
        // the app talks to in this test.
        val link = Intent(app, HandleDeepLinkActivity::class.java).setData(Uri.parse(fixture.server.url + "leaderboards/lb-global-month"))
        // nextStarted returns the intent that handling the link started, and MainActivity is built
        // from it, so it receives whatever the link resolved to.
        val main = nextStarted(Robolectric.buildActivity(HandleDeepLinkActivity::class.java, link).setup().get())
        Robolectric.buildActivity(MainActivity::class.java, main).setup()

        // Loading is asynchronous, so the test polls for up to ten seconds for a participant's
        // name before it checks the score label and the value.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nina").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Monthly score").assertExists()
        compose.onNodeWithText("420").assertExists()
    }
}
