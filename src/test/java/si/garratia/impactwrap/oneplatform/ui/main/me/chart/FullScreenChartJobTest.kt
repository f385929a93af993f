/*
 * Drives the Me tab end to end under Robolectric against the backend fixture. It signs up, uploads
 * one workout, starts MainActivity and clicks the Compose "Me" tab. It then clicks the score tile
 * and builds the chart activity from the intent that click started. The tile's footer text is read
 * before the click so the chart's subtitle can be compared with it.
 */
package si.garratia.impactwrap.oneplatform.ui.main.me.chart

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.PlayServicesShadow
import start.StartWorkout
import start.composeRoots
import start.findText
import start.idle
import start.nextStarted

/** Y4: the Me tab's score tile opens the full-screen chart of the user's impact score. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class FullScreenChartJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    /**
     * Resolves the view id from its resource name at run time; the !! fails the test when the name
     * or the view does not exist.
     */
    private fun <T : View> View.view(name: String): T = findViewById(app.resources.getIdentifier(name, "id", app.packageName))!!

    @Test
    fun `the score tile opens the full-screen score chart`() {
        PlayServicesShadow.install(app)
        fixture.signUp()
        StartWorkout.upload("Bag burner")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2000)
        // findText returns the node carrying the text, searched in every Compose root of the
        // window; the first root that has one wins.
        var tab = composeRoots(main.window.decorView).firstNotNullOfOrNull { findText(it.semanticsOwner.unmergedRootSemanticsNode, "Me") }
        // The text node itself usually has no click action, so the loop climbs parents until one
        // carries OnClick; it ends on null if none does, and the next line's !! then fails the
        // test.
        while (tab != null && tab.config.getOrNull(SemanticsActions.OnClick) == null) tab = tab.parent
        tab!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(3000)
        val tile = main.window.decorView.view<View>("scoreView")
        // Read before the click, because the chart's subtitle is expected to repeat this footer
        // text.
        val average = tile.view<TextView>("footerText").text.toString()
        tile.performClick()

        // nextStarted(main) gives the intent the tile click started, so the chart activity gets
        // exactly the extras the app passed.
        val chart = Robolectric.buildActivity(FullScreenChartActivity::class.java, nextStarted(main)).setup().get()
        idle(1000)
        assertEquals("Impact score", chart.window.decorView.view<TextView>("cardTitle").text.toString())
        assertEquals(average, chart.window.decorView.view<TextView>("cardSubtitle").text.toString())
    }
}
