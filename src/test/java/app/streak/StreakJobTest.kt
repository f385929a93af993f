/*
 * Runs the streak flow through the real MainActivity on the test backend. Before each test the
 * Play services shadow is installed, endless animations are paused, the user signs up and three
 * workouts are uploaded; the fixture closes afterwards. Compose content is read by walking the
 * semantics trees of every Compose root under the window. awaitUntil advances the system clock and
 * idles between checks, so delayed work can progress.
 */
package app.streak

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.DeviceMediaScanner
import start.PlayServicesShadow
import start.StartWorkout
import start.composeRoots
import start.findText
import start.idle
import start.layOut
import start.pauseEndlessAnimations

/**
 * The streak of a user who reached the weekly goal (three workouts this week, uploaded to the
 * replacement backend), as the app builds it: the home tab's streak card opens the streak details,
 * whose share button opens the share cards, and sharing one opens the share sheet with its picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class, DeviceMediaScanner::class, LegacyBitmapShadow::class])
class StreakJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
    /**
     * Set at the start of the test. The helpers read its window, so they must not run before it is
     * set.
     */
    private lateinit var main: Activity

    @Before
    fun signUpAndWorkOut() {
        PlayServicesShadow.install(app)
        pauseEndlessAnimations()
        fixture.signUp()
        repeat(3) { StartWorkout.upload("Round ${it + 1}") }
    }

    @After
    fun stop() = fixture.close()

    /**
     * Unmerged trees keep every node, including children that buttons would otherwise merge away.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots(main.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Pre-order: a node comes before its children, so the list keeps tree order, which
     * buttons().first() and last() depend on.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun shows(text: String) = composeRoots(main.window.decorView).any { findText(it.semanticsOwner.unmergedRootSemanticsNode, text) != null }

    private fun buttons() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    /** Lays the screen out and draws it once, as the device's next frame would (the cards record their pictures as they draw). */
    private fun drawFrame() = main.window.decorView.run {
        // A fixed 1080 by 1920 size, matching the bitmap drawn into below.
        layOut(this, 1080, 1920)
        draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // At most 200 rounds of 100 ms, about 20 s of clock time. Advancing the clock makes
        // delayed work due before idle runs it, and check throws "timed out" if the condition
        // still fails.
        repeat(200) { if (condition()) return; ShadowSystemClock.advanceBy(Duration.ofMillis(100)); idle(100) }
        check(condition()) { "timed out" }
    }

    @Test
    fun `the streak card opens the details, whose share saves a streak card`() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitUntil { shows("Weekly goal completed") }

        // The streak card's footer is found by its id name at run time and clicked through the
        // view system.
        main.findViewById<View>(main.resources.getIdentifier("list_footer", "id", main.packageName))!!.performClick()
        awaitUntil { shows("You kept your streak for 1 week.") }
        assertTrue(shows("Best streak: 1"))

        // The share icon comes before the close icon.
        buttons().first().config[SemanticsActions.OnClick].action!!.invoke()
        // A frame is drawn on every round before the check, so the share cards are laid out and
        // drawn while the test waits.
        awaitUntil { drawFrame(); shows("1 week of training in a row") }

        // The last button shares the card shown; its picture goes to the media scanner, whose
        // answer (the file's uri) opens the share sheet with it.
        buttons().last().config[SemanticsActions.OnClick].action!!.invoke()
        var chooser: Intent? = null
        // The chooser is the first activity started; it wraps the actual share intent in
        // EXTRA_INTENT.
        awaitUntil { shadowOf(main).nextStartedActivity?.also { chooser = it } != null }
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The stream uri's path is opened as a local file, so the checks below see the written
        // picture.
        val picture = File(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!)
        assertTrue(picture.name.endsWith(".png") && picture.length() > 0)
        assertEquals("image/png", share.type)
    }
}
