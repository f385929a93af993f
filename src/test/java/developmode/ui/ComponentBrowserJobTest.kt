/*
 * Starts MainActivity with an intent aimed at the develop-mode screen, clicks its "Compose
 * Components" entry, and checks which activity that click starts. The started intent is then
 * launched through ActivityScenario, and its content is expected to show the browser's default
 * group. Play services are shadowed and installed, and a user is signed up before the activity is
 * built, so the app starts signed in.
 */
package developmode.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity
import navigation.instructions.OpenScreenOrMoveToTop
import navigation.keys.DevelopModeScreenKey
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.nextStarted

/** D2: the develop-mode screen's "Compose Components" opens the component browser on the app's previews. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class ComponentBrowserJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A new fixture for each test, closed in `stop`.
     */
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `the develop mode screen opens the component browser`() {
        // With no application override in @Config, this is the app's own application class; the
        // typed fetch fails with a ClassCastException if it is anything else.
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(app)
        fixture.signUp()
        // The navigation intent opens the develop-mode screen directly, or moves it to the top if
        // it is already open.
        val main = Robolectric.buildActivity(
            si.garratia.impactwrap.oneplatform.ui.main.MainActivity::class.java,
            MainActivityIntents.createTargetNavigationIntent(app, OpenScreenOrMoveToTop(DevelopModeScreenKey)),
        ).setup().get()

        // Polls for up to 10 seconds, since the screen is composed only after the activity has set
        // up.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Compose Components").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Compose Components").performClick()

        // The intent returned by nextStarted is expected to name the browser activity as its
        // component.
        val browser = nextStarted(main)
        assertEquals(ShowkaseBrowserActivity::class.java.name, browser.component?.className)
        // `use` closes the scenario when the block ends, even if the assertion throws.
        ActivityScenario.launch<ShowkaseBrowserActivity>(browser).use {
            // The match is on a substring, so a label that only contains "Default Group" passes.
            compose.onNodeWithText("Default Group", substring = true).assertExists()
        }
    }
}
