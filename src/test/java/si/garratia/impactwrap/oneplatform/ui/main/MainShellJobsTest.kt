/*
 * Before each test, a new user is signed up, endless animations are paused, MainActivity is built
 * and two seconds are idled. Tests then move through the Compose tabs with clickText, idling a
 * fixed time after each step, and look up views by resource name in the shell's window. Activities
 * that the shell starts are built by hand from their recorded intents. The achievement test
 * advances the clock at its end so that no frames are left due for the next test.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.about.AboutActivity
import si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity
import start.PlayServicesShadow
import start.composeRoots
import start.findText
import start.idle
import start.idleUntil
import start.nextStarted
import start.pauseEndlessAnimations
import start.push
import web.injection.LegalDocument

/**
 * The main shell of a newly signed-up user, as the app builds it (Application component,
 * MainActivity, the replacement backend): the tabs, the Me tab and edit profile, and an achievement
 * pushed while it is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class MainShellJobsTest {
    private val fixture = BackendFixture()
    /**
     * Assigned before each test in signUpAndOpenTheShell.
     */
    private lateinit var main: Activity

    @Before
    fun signUpAndOpenTheShell() {
        PlayServicesShadow.install(ApplicationProvider.getApplicationContext<ImpactWrapApplication>())
        // Called before the activity is built, so the shell's animations are already paused when
        // it starts them.
        pauseEndlessAnimations()
        fixture.signUp()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2000)
    }

    @After
    fun stop() = fixture.close()

    @Test
    fun `the home tab shows its feed again after the other tabs`() {
        // Visits every tab and ends on Home, so the feed list is looked up after Home has been
        // shown again.
        for (tab in listOf("Gym", "History", "Me", "Home")) {
            clickText(tab)
            idle(1000)
        }
        assertNotNull(view("list_recycler_view"))
    }

    @Test
    fun `a new user's Me tab says there are no workouts yet`() {
        clickText("Me")
        idle(2000)
        // A new user has posted no workouts, so the inline error shows and the lifetime section is
        // gone.
        val inline = view("myProgressInlineError")!!
        assertEquals(View.VISIBLE, inline.visibility)
        assertEquals("You have no workouts yet.", inline.findViewById<TextView>(id("message"))!!.text.toString())
        assertEquals(View.GONE, view("lifetime")!!.visibility)
    }

    @Test
    fun `logging out from edit profile opens the login landing`() {
        clickText("Me")
        idle(1500)
        view("editProfile")!!.performClick()
        idle(1500)
        view("logout")!!.performClick()
        idle(300)
        // android.R.id.button1 is the dialog's positive button, which confirms the log out.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        idle(2000)
        assertEquals(
            "si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity",
            shadowOf(main).nextStartedActivity.component!!.className,
        )
        // Logging out both starts the login landing and finishes the shell.
        assertTrue(main.isFinishing)
    }

    @Test
    fun `about, from the Me tab, opens the terms of service`() {
        clickText("Me")
        idle(1500)
        view("infoIcon")!!.performClick()
        // Builds AboutActivity from the intent the info icon started.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        about.findViewById<View>(id("footer_item"))!!.performClick()
        // The web view's page never finishes loading here (its loader would spin on), so the
        // test stops at the intent that opens it.
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The WEB_VIEW_TYPE extra carries which legal document the web view shows.
        assertEquals(LegalDocument.TERMS_OF_SERVICE, web.getParcelableExtra<LegalDocument>("WEB_VIEW_TYPE"))
    }

    @Test
    fun `an achievement pushed while the shell is shown opens its details`() {
        // Delivers a push with a NEW_ACHIEVEMENT type and the achievement as a JSON string, as a
        // data message carries it.
        push(mapOf(
            "type" to "NEW_ACHIEVEMENT",
            "achievement" to """{"id": "ach-first-workout", "name": "First round", "description": "Finish your first workout.",
                "badge": [{"contentType": "image", "width": 128, "height": 128, "url": "media/badge-first.png"}],
                "earnedAtLocal": "2026-12-14T18:00:00", "gymName": "Fight Club Ljubljana"}""",
        ))
        // The push starts MainActivity again, with the details in its intent.
        val opened = nextStarted(main)
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        // Robolectric draws no frames: the details lay out their loaded content when asked, as a frame does.
        idleUntil { composeRoots(details.window.decorView).onEach { it.measureAndLayoutForTest() }
            .any { findText(it.semanticsOwner.unmergedRootSemanticsNode, "Finish your first workout.") != null } }
        // The details' pending frames run before the test ends; left due, they left the next tests' main screen empty.
        repeat(40) { ShadowSystemClock.advanceBy(Duration.ofMillis(50)); idle(50) }
    }

    /**
     * Resource names resolve at run time; getIdentifier returns 0 for an unknown name, and the
     * callers' !! then fails the test.
     */
    private fun id(name: String) = main.resources.getIdentifier(name, "id", main.packageName)

    private fun view(name: String): View? = main.findViewById(id(name))

    /** Clicks the Compose node showing [text] (or its nearest clickable ancestor). */
    private fun clickText(text: String) {
        // Searches every Compose root in the window and takes the first node that shows the text.
        var node = composeRoots(main.window.decorView).firstNotNullOfOrNull { findText(it.semanticsOwner.unmergedRootSemanticsNode, text) }
        // Climbs to the nearest ancestor that has a click action; if there is no match or no
        // clickable ancestor, the !! below fails.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
