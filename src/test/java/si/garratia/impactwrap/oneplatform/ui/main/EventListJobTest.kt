/*
 * Opens MainActivity and gives the first child of the content view a four-finger touch.
 * EventListActivity must be the next activity started. That activity is then built from the
 * recorded intent and must contain its footer_item_list view.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.touchWithFingers

/** The debug event list, opened by four fingers on the main shell (its FourFingerLayout). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class EventListJobTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `four fingers on the shell open the event list`() {
        PlayServicesShadow.install(ApplicationProvider.getApplicationContext<ImpactWrapApplication>())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the shell's pending main-thread work before the touch.
        shadowOf(Looper.getMainLooper()).idle()
        // The touch goes to the first child of android.R.id.content, the view at the top of the
        // activity's own layout.
        val fourFingers = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        touchWithFingers(fourFingers, 4)
        // Robolectric records started intents instead of launching them, so the test reads the
        // intent and builds the activity itself.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(EventListActivity::class.java.name, next.component!!.className)
        // Building the event list from the very intent the shell started also checks that its
        // extras are enough to set it up.
        val list = Robolectric.buildActivity(EventListActivity::class.java, next).setup().get()
        assertNotNull(list.findViewById<RecyclerView>(list.resources.getIdentifier("footer_item_list", "id", list.packageName)))
    }
}
